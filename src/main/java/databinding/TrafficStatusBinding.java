/*
 * Collects the views of the traffic status layout into final fields, filled once by the
 * constructor, so screen code can reach each view without searching the hierarchy. The fields
 * cover a search field with its icons, a group of three map type choices, a few icon buttons and a
 * nested binding for the included rating dialog. Each map type choice has its own container, image
 * and label field, so one choice can be styled apart from the others.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The traffic status screen.
 */
public final class TrafficStatusBinding {
    public final RelativeLayout root;
    public final ImageView backIconTraffic;
    public final ImageView crossIconTraffic;
    public final ImageView currentAddress;
    public final LinearLayout defaultMap;
    public final ImageView defaultMapImage;
    public final TextView defaultMapText;
    public final RelativeLayout differentMaps;
    public final ImageView mapTypes;
    /**
     * A nested binding rather than a view: its own fields expose the views of the included rating
     * dialog.
     */
    public final RateUsDialogBinding rateUsDialog;
    public final LinearLayout satellite;
    public final ImageView satelliteImage;
    public final TextView satelliteText;
    public final EditText searchCountriesTraffic;
    public final ImageView searchIconTraffic;
    public final LinearLayout terrain;
    public final ImageView terrainImage;
    public final TextView terrainText;
    public final ImageView trafficLights;

    /**
     * Takes every view in field order and keeps each reference as passed; there are no null
     * checks, so a null argument leaves that field null.
     */
    public TrafficStatusBinding(RelativeLayout root, ImageView backIconTraffic, ImageView crossIconTraffic, ImageView currentAddress, LinearLayout defaultMap, ImageView defaultMapImage, TextView defaultMapText, RelativeLayout differentMaps, ImageView mapTypes, RateUsDialogBinding rateUsDialog, LinearLayout satellite, ImageView satelliteImage, TextView satelliteText, EditText searchCountriesTraffic, ImageView searchIconTraffic, LinearLayout terrain, ImageView terrainImage, TextView terrainText, ImageView trafficLights) {
        this.root = root;
        this.backIconTraffic = backIconTraffic;
        this.crossIconTraffic = crossIconTraffic;
        this.currentAddress = currentAddress;
        this.defaultMap = defaultMap;
        this.defaultMapImage = defaultMapImage;
        this.defaultMapText = defaultMapText;
        this.differentMaps = differentMaps;
        this.mapTypes = mapTypes;
        this.rateUsDialog = rateUsDialog;
        this.satellite = satellite;
        this.satelliteImage = satelliteImage;
        this.satelliteText = satelliteText;
        this.searchCountriesTraffic = searchCountriesTraffic;
        this.searchIconTraffic = searchIconTraffic;
        this.terrain = terrain;
        this.terrainImage = terrainImage;
        this.terrainText = terrainText;
        this.trafficLights = trafficLights;
    }
}
