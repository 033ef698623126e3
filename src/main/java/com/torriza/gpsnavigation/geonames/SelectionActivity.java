/*
 * Lets the user type a place name, searches a remote place service through Retrofit once at least
 * three trimmed characters are entered, and lists the matches in a RecyclerView. Tapping a match
 * returns its name, country and a "lat lng" string to the calling activity, then finishes. Back
 * presses, the toolbar back arrow and item taps all go through premiumCounter, which for users
 * without a purchase either runs the action at once or first opens the subscription screen,
 * counting in the static PremiumState.counter. When the subscription screen returns an action
 * name, onPremiumClosed replays that action, using myModel for a deferred item tap.
 */
package com.torriza.gpsnavigation.geonames;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.billing.PremiumPrefs;

import com.torriza.gpsnavigation.Subscription.Subscription;
import com.torriza.gpsnavigation.streetview.onlinemaps.R;

import databinding.ActivitySelectionBinding;
import databinding.CustomToolbarBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import premium.PremiumState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Gets item taps back from SelectPlaceAdapter through OnLocationClick, because setList hands this
 * activity to each adapter it builds.
 */
public final class SelectionActivity extends AppCompatActivity implements OnLocationClick {

    /**
     * Result list of the newest search; getPlacesList replaces it on each call, and the callback
     * uses its identity to tell whether an answer is still current.
     */
    public ArrayList<LocationModel> mList;
    /**
     * Passed as the result-limit argument of every search, so at most this many matches are asked
     * for.
     */
    private String maxResult = "6";
    private List<ApiResponse.Geoname> geoNames;
    private String country = "";
    private String city = "";
    private String lnt = "";
    private String newPlace;
    /**
     * The place last tapped, kept so onPremiumClosed can finish the tap after the subscription
     * screen returns.
     */
    private LocationModel myModel;
    private SelectPlaceAdapter adapter;

    private ActivitySelectionBinding binding;

    private ActivityResultLauncher<Intent> premiumActivityLauncher;

    public SelectionActivity() {
        // Registered in the constructor because the activity-result API needs launchers registered
        // before the activity reaches the started state.
        this.premiumActivityLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPremiumActivityResult(this, result));
    }

    /**
     * Each call starts a new empty list, and the list is rebuilt only when a successful response
     * with geonames arrives. An answer to an older search, once a newer one has started, is
     * dropped. On failure the earlier adapter stays on screen and only a log line is written.
     */
    public final void getPlacesList(String word,
                                    String maxLim,
                                    String username,
                                    int requestCode) {
        ArrayList<LocationModel> places = new ArrayList<>();
        // Installing the new empty list first makes any answer still in flight for an older word
        // fail the identity check in onResponse.
        this.setMList(places);
        Retrofit retrofit = ApiClintRetrofit.INSTANCE.getClient();
        ApiInterface get_key = retrofit.create(ApiInterface.class);
        Log.d( "response", "getPlacsList: " + get_key );
        Call<ApiResponse> word_call = get_key.getWord( word, maxLim, username );
        word_call.enqueue( new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                Log.d( "response", "onResponse code " + response.code());
                Log.d( "response", "onResponse code " + response.body());
                // The check is by reference, not by content: if another search began after this
                // one, mList is a different list and this answer is ignored.
                if ( response.isSuccessful() && SelectionActivity.this.getMList() == places ) {
                    ApiResponse body = response.body();
                    SelectionActivity.this.geoNames = body.getGeonames();
                    if ( geoNames != null ) {
                        List<ApiResponse.Geoname> list = SelectionActivity.this.geoNames;

                        for ( ApiResponse.Geoname place : list ) {
                            Log.d("latLong", "onResponse: " + place.getCountryName());
                            Log.d("latLong", "onResponse: " + place.getLng());
                            Log.d("latLong", "onResponse: " + place.getToponymName());
                            StringsKt.trim(String.valueOf(place.getLat())).toString();
                            StringsKt.trim(String.valueOf(place.getLng())).toString();
                            // Each geoname becomes a LocationModel of name, country, trimmed
                            // latitude and trimmed longitude, all as strings via String.valueOf.
                            SelectionActivity.this.getMList().add(new LocationModel(String.valueOf(place.getToponymName()), String.valueOf(place.getCountryName()), StringsKt.trim(String.valueOf(place.getLat())).toString(), StringsKt.trim(String.valueOf(place.getLng())).toString()));
                        }

                        // A new adapter is built from the filled list rather than notifying the
                        // old one.
                        SelectionActivity.this.setList();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e( "Response", "onFailure: getPlacesList: " + t );
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // The root must be a RelativeLayout, because it is cast to one once all views are found.
        View root = getLayoutInflater().inflate(R.layout.activity_selection, null, false);
        int id;
        // Every required view of the layout must be present; otherwise the missing id is reported below.
        missingView:
        {
            id = R.id.crossIconStartNavigation;
            if (ViewBindings.findChildViewById(root, id) == null) {
                // Any break skips the rest of the block and reaches the throw below, with id still
                // holding the view that was not found.
                break missingView;
            }
            id = R.id.customToolbar;
            View toolbarView = ViewBindings.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingView;
            }
            CustomToolbarBinding customToolbar = CustomToolbarBinding.bind(toolbarView);
            id = R.id.recyclerViewPlaces;
            RecyclerView recyclerViewPlaces = ViewBindings.findChildViewById(root, id);
            if (recyclerViewPlaces == null) {
                break missingView;
            }
            id = R.id.searchBarStartRoute;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingView;
            }
            id = R.id.selectionLayout;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingView;
            }
            id = R.id.tripDest;
            if (ViewBindings.findChildViewById(root, id) == null) {
                break missingView;
            }
            id = R.id.tripPlaceTxt;
            EditText tripPlaceTxt = ViewBindings.findChildViewById(root, id);
            if (tripPlaceTxt == null) {
                break missingView;
            }

            RelativeLayout layout = (RelativeLayout) root;
            // Only the toolbar, list and text field are kept in the binding; the other looked-up
            // views are just checked for presence.
            binding = new ActivitySelectionBinding(layout, customToolbar, recyclerViewPlaces, tripPlaceTxt);
            setContentView(layout);

            ImageView ivBackArrow = binding.customToolbar.backButton;
            ivBackArrow.setOnClickListener(view -> {
                // The back arrow does not finish directly; premiumCounter decides whether the
                // subscription screen comes first.
                premiumCounter("backArrowClick");
            });

            ivBackArrow = binding.customToolbar.premiumButton;
            ivBackArrow.setOnClickListener(view -> {
                // Opened with startActivity rather than the launcher, so no action is replayed
                // when this screen returns.
                startActivity(
                        new Intent(this, Subscription.class)
                );
            });

            binding.tripPlaceTxt.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            newPlace = StringsKt.trim(binding.tripPlaceTxt.getText().toString()).toString();
                            Log.d("latLong", "afterTextChanged: " + newPlace);
                            // A search runs only for three or more characters after trimming: "Pa"
                            // does nothing, while "Par" calls getPlacesList with a limit of "6".
                            if (!"".equals(newPlace) && newPlace.length() > 2) {
                                String place = newPlace;
                                getPlacesList(place,
                                        maxResult,
                                        "YOUR_GEONAMES_USERNAME",
                                        101);
                            }

                        }
                    }
            );
            // Returning here is what keeps a fully found layout from reaching the exception after
            // the block.
            return;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void backArrowClick() {
        finish();
    }

    private void backPressClick() {
        finish();
    }

    public static void onPremiumActivityResult(SelectionActivity selectionActivity, ActivityResult result) {
        // Only a result whose data carries a "premiumCounterActionBack" string replays an action;
        // a result with no data or no extra is ignored.
        Intent data = result.getData();
        if ( data != null ) {
            String action = data.getStringExtra("premiumCounterActionBack");
            if ( action != null ) {
                selectionActivity.onPremiumClosed(action);
            }
        }
    }

    private void goToPremium(String action) {
        Intent intent = new Intent(this, Subscription.class);
        // The action name travels to the subscription screen so it can be sent back and run after
        // that screen closes.
        intent.putExtra("premiumCounterAction", action);
        intent.putExtra("premiumCounterBoolean", true);
        premiumActivityLauncher.launch(intent);
    }

    private void onLocationItemClick(LocationModel model) {
        // Every field of the model and the search text must be non-empty for a real result;
        // otherwise empty strings are returned.
        if ( binding.tripPlaceTxt.getText().length() > 0 && model.getPName().length() > 0 && model.getPDesc().length() > 0 && model.getPLat().length() > 0 && model.getPLong().length() > 0 ) {
            // Latitude and longitude are joined by one space, so a lat of "48.85" and a long of
            // "2.35" give "48.85 2.35".
            String latLng = StringsKt.trim(model.getPLat().toString()).toString() + " "
                    + StringsKt.trim(model.getPLong().toString()).toString();
            Intent intent = new Intent();
            intent.putExtra("CITY", model.getPName());
            intent.putExtra("COUNTRY", model.getPDesc());
            intent.putExtra("LNT", latLng);
            // Minus one is Activity.RESULT_OK, and the zero below is RESULT_CANCELED.
            setResult(-1, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("CITY", "");
            intent.putExtra("COUNTRY", "");
            intent.putExtra("LNT", "");
            setResult(0, intent);
        }

        // The activity finishes in both branches, so a tap always closes the screen.
        this.finish();
    }

    private void onPremiumClosed(String action) {
        // A switch on a String is matched by hashCode first and then confirmed with equals, so
        // unknown names fall through and do nothing.
        switch(action.hashCode()) {
            case -257519796:
                if ( action.equals("backPressClick")) {
                    this.backPressClick();
                }
                break;
            case 436382534:
                if ( action.equals("backArrowClick")) {
                    this.backArrowClick();
                }
                break;
            case 1901622753:
                if ( action.equals("onLocationItemClick")) {
                    // A deferred tap with no stored model is dropped without finishing the
                    // activity.
                    LocationModel model = this.myModel;
                    if ( model != null ) {
                        onLocationItemClick(model);
                    }
                }
        }

    }

    // Non-premium users are sent to the subscription screen whenever the counter reaches the stored limit.
    private  void premiumCounter(String action) {
        // With a purchase the action runs at once and the counter is left unchanged.
        if (PremiumPrefs.getInstance(this).isPurchased() ) {
            onPremiumClosed(action);
        } else {
            int premiumCount = PremiumPrefs.getInstance(this).getPremiumCounter();
            int counter;
            // With a stored limit of 2, the first two actions run and raise the counter to 1 and
            // then 2; the third opens the subscription screen and resets it to 0.
            if (premiumCount == PremiumState.counter ) {
                goToPremium(action);
                counter = 0;
            } else {
                onPremiumClosed(action);
                counter = PremiumState.counter + 1;
            }
            // The counter is a static field, so its count is shared with every other user of
            // PremiumState and is not saved in PremiumPrefs.
            PremiumState.counter = counter;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; finishing happens only through backPressClick
        // when premiumCounter allows it.
        premiumCounter("backPressClick");
    }

    private void setList() {
        adapter = new SelectPlaceAdapter(getMList(), this);
        RecyclerView.LayoutManager mRecyclerManager = new LinearLayoutManager(this);
        binding.recyclerViewPlaces.setLayoutManager(mRecyclerManager);
        binding.recyclerViewPlaces.setAdapter(adapter);
    }

    @Override
    public void onLocationClicked(int position, LocationModel model) {
        // The model is saved before premiumCounter runs, because the subscription path finishes
        // the tap later through onPremiumClosed.
        myModel = model;
        premiumCounter("onLocationItemClick");
    }

    public final SelectPlaceAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(SelectPlaceAdapter adapter) {
        this.adapter = adapter;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getLnt() {
        return lnt;
    }

    public final void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public final ArrayList<LocationModel> getMList() {
        return mList;
    }

    public final void setMList(ArrayList<LocationModel> mList) {
        this.mList = mList;
    }

    public final LocationModel getMyModel() {
        return myModel;
    }

    public final void setMyModel(LocationModel myModel) {
        this.myModel = myModel;
    }

    public final ActivityResultLauncher<Intent> getPremiumActivityLauncher() {
        return premiumActivityLauncher;
    }

    public final void setPremiumActivityLauncher(ActivityResultLauncher<Intent> premiumActivityLauncher) {
        this.premiumActivityLauncher = premiumActivityLauncher;
    }
}
