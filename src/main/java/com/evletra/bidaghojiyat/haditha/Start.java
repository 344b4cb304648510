/*
 * Shows one button per question from a string-array resource and, on a tap, opens a dialog with
 * the answer at the same index. It also runs an ad-consent flow before loading an adaptive banner.
 * onCreate builds the banner view and the buttons, then posts CollectConsent to run after onCreate
 * returns. CollectConsent reads the stored consent status and either loads an ad at once or, when
 * the status is unknown and the location is in the EEA or unknown, builds the consent form and
 * shows it after it loads. The fields adRequest, form and mAdView are shared by these asynchronous
 * callbacks, and the settings menu item can reopen the consent form.
 */
package com.evletra.bidaghojiyat.haditha;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.net.MalformedURLException;
import java.net.URL;

public class Start extends AppCompatActivity {
    /**
     * Tag for every log line written by the consent and ad callbacks.
     */
    private static final String TAG = "ConsentInfo";
   /**
    * Rebuilt each time a consent outcome is known, either with no extras or with the
    * non-personalized extras bundle, and then passed straight to mAdView.loadAd.
    */
   AdRequest adRequest ;

   /**
    * Assigned in BuildAndShowConsentForm before form.load() is called, so ShowForm can read it
    * when the loaded callback fires.
    */
   ConsentForm form;
    private AdView mAdView;
    /**
     * Indexed in step with the questions array, so the button at position i shows answers[i]; the
     * answers resource needs at least as many entries as questions.
     */
    private String[] answers;
    /**
     * Container for the ad view, made visible by onAdLoaded once an ad arrives.
     */
    private HorizontalScrollView banner;

    /**
     * Loaded once from assets and applied to the example text, every question button and every
     * answer dialog.
     */
    private Typeface typeface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);



        typeface = Typeface.createFromAsset(getAssets(), "font.ttf");

        String [] questions;
        questions = getResources().getStringArray(R.array.questions);
        answers = getResources().getStringArray(R.array.answers);
        LinearLayout ly=findViewById(R.id.ly);

        TextView example = findViewById(R.id.example);
        example.setTypeface(typeface);

        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

        banner = findViewById(R.id.banner);
        // The ad view is created in code so that its size can come from getAdSize, and it is added
        // to the container before any ad is requested.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner));
        banner.addView(mAdView);
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        // Posting to the banner's queue defers the consent request until after onCreate returns.
        // The ad listener is attached in the same runnable; its onAdLoaded shows the banner.
        banner.post(new Runnable() {
            @Override
            public void run() {
                CollectConsent();

            mAdView.setAdListener(new AdListener()
            {
                @Override
                    public void onAdLoaded() {
                        banner.setVisibility(View.VISIBLE);

                    }
                });
            }
        });

        // With show_numbers true, the question at i = 2 gets the label "3 - " followed by its
        // text; otherwise the text is used alone.
        for (int i=0; i<questions.length; i++){
            final Button btn = new Button(this);
            if (getResources().getBoolean(R.bool.show_numbers))
            btn.setText((i+1)+" - "+questions[i]);
            else btn.setText(questions[i]);
            btn.setTextColor(ContextCompat
                    .getColor(getApplicationContext(),R.color.button_text_color));
            btn.setBackgroundColor(ContextCompat
                    .getColor(getApplicationContext(),R.color.button_background));
            // COMPLEX_UNIT_PX is used because getDimension already returns the value converted to
            // pixels; passing it as sp would scale it a second time.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.button_textsize));
            btn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            btn.setTypeface(typeface);
            // Horizontal padding only, with the top and bottom left at zero; the int casts drop
            // any fractional pixels.
            btn.setPadding((int)getResources().getDimension(R.dimen.btn_padding),0,
                    (int)getResources().getDimension(R.dimen.btn_padding),
                    0);
            LinearLayout.LayoutParams lP = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lP.setMargins(0,0,0, (int)getResources().getDimension(R.dimen.btn_bottom));
            btn.setLayoutParams(lP);
            // The tag holds the question's index, and the click handler reads it back through
            // toString and parseInt to pick the answer.
            btn.setTag(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips the dialog while the activity is finishing, so no new window is
                    // attached to a closing activity.
                    if (!isFinishing()) {
                final Dialog alert = new Dialog(Start.this);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.window);
                TextView title = alert.findViewById(R.id.title);
                TextView msg = alert.findViewById(R.id.msg);
                Button followBtn = alert.findViewById(R.id.btn);
                title.setTypeface(typeface);
                msg.setTypeface(typeface);
                followBtn.setTypeface(typeface);
                title.setText(getResources().getString(R.string.answer));
                // For the button tagged 2, this reads answers[2]; an answers array shorter than
                // the questions array would throw here.
                String answer = answers[Integer.parseInt(btn.getTag().toString())];
                msg.setText(answer);
                followBtn.setText(getResources().getString(R.string.next));
                followBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The follow-up button only closes the dialog; it does not move on to the
                        // next question.
                        alert.cancel();

                    }
                });

                alert.show();
                    }


                }
            });
            ly.addView(btn);
        }
    }
    /**
     * Starts an asynchronous consent-status request for the publisher ID in resources.
     * PERSONALIZED and NON_PERSONALIZED load a banner at once. UNKNOWN either opens the consent
     * form (EEA or unknown location) or loads a personalized banner. A failed request is only
     * logged, so no ad is loaded in that case.
     */
    private void CollectConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = { getResources().getString(R.string.publisher_id) };
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated");
               switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "PERSONALIZED");
                        adRequest = new AdRequest.Builder().build();
                        // MobileAds.initialize is called before each load with an empty completion
                        // callback, so loadAd is not held back until initialization completes.
                        MobileAds.initialize(Start.this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        });
                        mAdView.loadAd(adRequest);
                        Log.d(TAG, "Showing PERSONALIZED Ads");
                        break;
                    case NON_PERSONALIZED :
                        Log.d(TAG, "NON_PERSONALIZED");
                        // "npa" = "1" asks AdMob for non-personalized ads
                        Bundle extras = new Bundle();
                        extras.putString("npa", "1");
                        adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        MobileAds.initialize(Start.this, new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        });
                        mAdView.loadAd(adRequest);
                        Log.d(TAG, "Showing NON PERSONALIZED Ads");
                        break;
                    case UNKNOWN :
                        Log.d(TAG, "UNKNOWN");
                        // An unknown status inside the EEA, or with an unknown location, sends the
                        // user to the consent form, and the ad then loads from its close callback
                        // instead of here.
                        if ( ConsentInformation.getInstance(Start.this).isRequestLocationInEeaOrUnknown()) {
                           Log.d(TAG, "Request Location Is In Eea");
                            BuildAndShowConsentForm();
                        }
                        else {
                            Log.d(TAG, "Request Location Is Not In Eea");
                            adRequest = new AdRequest.Builder().build();
                            MobileAds.initialize(Start.this, new OnInitializationCompleteListener() {
                                @Override public void onInitializationComplete(InitializationStatus initializationStatus) {
                                }
                            });
                            mAdView.loadAd(adRequest);
                            Log.d(TAG, "Showing PERSONALIZED Ads");
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.d(TAG, "onFailedToUpdateConsentInfo");
                Log.d(TAG, errorDescription);
            }
        });
    }

    /**
     * Builds a consent form that offers both personalized and non-personalized options and links
     * the privacy policy URL from resources. load() only starts loading; the form is shown from
     * onConsentFormLoaded through ShowForm.
     */
    private void BuildAndShowConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getResources().getString(R.string.privacy_policy_URL));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "onConsentFormLoaded");
                        ShowForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        Log.d(TAG, "onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "onConsentFormClosed");
                        Log.d(TAG, consentStatus.toString());
                        // Only the two explicit choices load an ad; any other status leaves the
                        // switch without a request, and the banner stays hidden.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                adRequest = new AdRequest.Builder().build();
                                MobileAds.initialize(Start.this, new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    }
                                });
                                mAdView.loadAd(adRequest);
                                Log.d(TAG, "Showing PERSONALIZED Ads");
                                break;
                            case NON_PERSONALIZED :
                                Bundle extras = new Bundle();
                                extras.putString("npa", "1");
                                adRequest = new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                        .build();
                                MobileAds.initialize(Start.this, new OnInitializationCompleteListener() {
                                    @Override
                                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    }
                                });
                                mAdView.loadAd(adRequest);
                                Log.d(TAG, "Showing NON PERSONALIZED Ads");
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "onConsentFormError");
                        Log.d(TAG, errorDescription);
                    }

                })

                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }
    /**
     * The null check covers calls made before BuildAndShowConsentForm has assigned a form.
     */
    private void ShowForm() {
        if (form != null) {
            form.show();
        }
    }
    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.625 gives 411.43, which truncates to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item reopens the consent form so the choice can be changed, but only for
        // EEA or unknown locations; elsewhere it does nothing but still consumes the event by
        // returning true.
        if (id == R.id.action_settings) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            if ( consentInformation.isRequestLocationInEeaOrUnknown()) {
                BuildAndShowConsentForm();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
