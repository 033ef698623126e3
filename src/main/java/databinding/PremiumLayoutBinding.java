/*
 * Holds the paywall's views as final fields assigned once in the constructor. Each of the three
 * plans has a matching set of six views: a LinearLayout row, a RelativeLayout with its own text, a
 * price text, a plan text and a further subscription text.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The paywall: three plan rows, the close image and the continue button.
 */
public final class PremiumLayoutBinding {
    public final ConstraintLayout root;
    /**
     * SubContinueButton is a RelativeLayout, not a Button, and crossImage is an ImageView; both
     * are kept only as references.
     */
    public final RelativeLayout SubContinueButton;
    public final ImageView crossImage;
    public final TextView lifeSubscriptionTxt;
    public final LinearLayout lifeTime;
    public final RelativeLayout lifeTimeOff;
    public final TextView lifeTimeOffTxt;
    public final TextView lifeTimePriceTxt;
    public final TextView lifeTimeTxt;
    public final LinearLayout monthly;
    public final RelativeLayout monthlyOff;
    public final TextView monthlyOffTxt;
    public final TextView monthlyPriceTxt;
    /**
     * monthlySubscription is the monthly counterpart of lifeSubscriptionTxt and
     * yearlySubscriptionTxt, though it lacks the Txt ending.
     */
    public final TextView monthlySubscription;
    public final TextView monthlyTxt;
    public final LinearLayout yearly;
    public final RelativeLayout yearlyOff;
    public final TextView yearlyOffTxt;
    public final TextView yearlyPriceTxt;
    public final TextView yearlySubscriptionTxt;
    public final TextView yearlyTxt;

    /**
     * Takes twenty-one arguments in field order. Twelve are TextViews, so two swapped texts, such
     * as a price and an Off text, compile and end up wired to each other's field.
     */
    public PremiumLayoutBinding(ConstraintLayout root, RelativeLayout SubContinueButton, ImageView crossImage, TextView lifeSubscriptionTxt, LinearLayout lifeTime, RelativeLayout lifeTimeOff, TextView lifeTimeOffTxt, TextView lifeTimePriceTxt, TextView lifeTimeTxt, LinearLayout monthly, RelativeLayout monthlyOff, TextView monthlyOffTxt, TextView monthlyPriceTxt, TextView monthlySubscription, TextView monthlyTxt, LinearLayout yearly, RelativeLayout yearlyOff, TextView yearlyOffTxt, TextView yearlyPriceTxt, TextView yearlySubscriptionTxt, TextView yearlyTxt) {
        this.root = root;
        this.SubContinueButton = SubContinueButton;
        this.crossImage = crossImage;
        this.lifeSubscriptionTxt = lifeSubscriptionTxt;
        this.lifeTime = lifeTime;
        this.lifeTimeOff = lifeTimeOff;
        this.lifeTimeOffTxt = lifeTimeOffTxt;
        this.lifeTimePriceTxt = lifeTimePriceTxt;
        this.lifeTimeTxt = lifeTimeTxt;
        this.monthly = monthly;
        this.monthlyOff = monthlyOff;
        this.monthlyOffTxt = monthlyOffTxt;
        this.monthlyPriceTxt = monthlyPriceTxt;
        this.monthlySubscription = monthlySubscription;
        this.monthlyTxt = monthlyTxt;
        this.yearly = yearly;
        this.yearlyOff = yearlyOff;
        this.yearlyOffTxt = yearlyOffTxt;
        this.yearlyPriceTxt = yearlyPriceTxt;
        this.yearlySubscriptionTxt = yearlySubscriptionTxt;
        this.yearlyTxt = yearlyTxt;
    }
}
