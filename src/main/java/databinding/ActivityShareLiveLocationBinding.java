/*
 * Holds the share live location screen's views as final fields assigned once in the constructor.
 * These include a Lottie animation view and the nested rate-us dialog binding; the class finds no
 * views itself.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The share live location screen.
 */
public final class ActivityShareLiveLocationBinding {
    public final RelativeLayout root;
    public final ImageView backIconAddress;
    public final ImageView crossIconAddress;
    public final ImageView currentAddress;
    /**
     * The animated view from the Lottie library; this class only keeps the reference.
     */
    public final LottieAnimationView lottieMain;
    public final RateUsDialogBinding rateUsDialog;
    public final EditText searchCountriesAddress;
    public final ImageView searchIconAddress;
    public final RelativeLayout shareAddressLayout;
    public final TextView shareAddressText;
    public final TextView shareLiveAddress;
    public final TextView shareLocalText;
    public final RelativeLayout shareTextLayout;

    /**
     * Takes thirteen arguments in field order, which is alphabetical after root. Four are
     * ImageViews, three are TextViews and three, root included, are RelativeLayouts, so swapping
     * two of the same type compiles and wires the wrong view.
     */
    public ActivityShareLiveLocationBinding(RelativeLayout root, ImageView backIconAddress, ImageView crossIconAddress, ImageView currentAddress, LottieAnimationView lottieMain, RateUsDialogBinding rateUsDialog, EditText searchCountriesAddress, ImageView searchIconAddress, RelativeLayout shareAddressLayout, TextView shareAddressText, TextView shareLiveAddress, TextView shareLocalText, RelativeLayout shareTextLayout) {
        this.root = root;
        this.backIconAddress = backIconAddress;
        this.crossIconAddress = crossIconAddress;
        this.currentAddress = currentAddress;
        this.lottieMain = lottieMain;
        this.rateUsDialog = rateUsDialog;
        this.searchCountriesAddress = searchCountriesAddress;
        this.searchIconAddress = searchIconAddress;
        this.shareAddressLayout = shareAddressLayout;
        this.shareAddressText = shareAddressText;
        this.shareLiveAddress = shareLiveAddress;
        this.shareLocalText = shareLocalText;
        this.shareTextLayout = shareTextLayout;
    }
}
