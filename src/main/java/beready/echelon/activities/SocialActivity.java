/*
 * Builds a screen of social-network and website links where each icon and its matching label open
 * the same address, read from a string resource and passed to Utility.openWebSite. onCreate opens
 * a default Realm instance into a static field and onDestroy closes it. Nothing else in the class
 * reads that instance.
 */
package beready.echelon.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.utils.Utility;

import io.realm.Realm;

public class SocialActivity extends DrawerActivity {
    /**
     * Assigned in onCreate and closed in onDestroy; being static and public, it can be reached
     * from other classes as SocialActivity.realm.
     */
    public static Realm realm;

    /**
     * Each label here is paired with the image of the same name below, and both get a listener for
     * the same resource address.
     */
    private TextView textViewFacebook, textViewTwitter, textViewLinkedin, textViewInstagram, textViewWebsite, textViewYoutube;
    private ImageView imageViewFacebook, imageViewTwitter, imageViewLinkedin, imageViewInstagram, imageViewWebsite, imageViewYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate, so the instance already exists when the base class setup
        // runs.
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_social);

        // click su immagine facebook
        imageViewFacebook = findViewById(R.id.imageViewFacebook);
        // Tapping the icon hands the resource address and this activity, as context, to
        // Utility.openWebSite.
        imageViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SocialActivity.this is needed because a bare this inside the anonymous listener
                // would be the listener, not the activity.
                Utility.openWebSite(getString(R.string.path_facebook), SocialActivity.this);
            }
        });

        // click su immagine twitter
        imageViewTwitter = findViewById(R.id.imageViewTwitter);
        imageViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_twitter), SocialActivity.this);
            }
        });

        // click su immagine instagram
        imageViewInstagram = findViewById(R.id.imageViewInstagram);
        imageViewInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the resource key path_instragram as it stands; the Instagram label at the
                // text block below uses the same key, so changing one key means changing both.
                Utility.openWebSite(getString(R.string.path_instragram), SocialActivity.this);
            }
        });

        // click su immagine linkedin
        imageViewLinkedin = findViewById(R.id.imageViewLinkedin);
        imageViewLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_linkedin), SocialActivity.this);
            }
        });

        // click su immagine youtube
        imageViewYoutube = findViewById(R.id.imageViewYoutube);
        imageViewYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_youtube), SocialActivity.this);
            }
        });

        // click su testo facebook
        textViewFacebook = findViewById(R.id.textViewFacebook);
        // The labels repeat the icon targets, so tapping either the text or the image of a network
        // gives the same result.
        textViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_facebook), SocialActivity.this);
            }
        });

        // click su testo twitter
        textViewTwitter = findViewById(R.id.textViewTwitter);
        textViewTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_twitter), SocialActivity.this);
            }
        });
        // click su testo instagram
        textViewInstagram = findViewById(R.id.textViewInstagram);
        textViewInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_instragram), SocialActivity.this);
            }
        });

        // click su testo linkedin
        textViewLinkedin = findViewById(R.id.textViewLinkedin);
        textViewLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_linkedin), SocialActivity.this);
            }
        });

        // click su testo youtube
        textViewYoutube = findViewById(R.id.textViewYoutube);
        textViewYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_youtube), SocialActivity.this);
            }
        });

        // click su sito web testo
        textViewWebsite = findViewById(R.id.textViewWebsite);
        textViewWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website label and icon both read path_website; unlike the social entries,
                // the label is wired before its image.
                Utility.openWebSite(getString(R.string.path_website), SocialActivity.this);
            }
        });

        // click su sito web image
        imageViewWebsite= findViewById(R.id.imageViewWebsite);
        imageViewWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.openWebSite(getString(R.string.path_website), SocialActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate, before the base class is torn down.
        realm.close();
        super.onDestroy();
    }
}
