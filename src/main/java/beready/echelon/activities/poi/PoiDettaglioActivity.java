/*
 * Shows the details of one point of interest, found in Realm by the address passed in the intent.
 * Two buttons open its website and a maps link built from its coordinates. The element comes from
 * the Realm opened in onCreate, which stays open until onDestroy.
 */
package beready.echelon.activities.poi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.model.PoiElemento;
import beready.echelon.utils.Utility;

import io.realm.Realm;

public class PoiDettaglioActivity extends DrawerActivity {

    TextView textWebsite;
    TextView textMap;
    static Bundle bundle;
    public Realm realm;
    PoiElemento poi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_dettaglio);

        //Ottengo il contenuto dell'intent dall'Activity ListPoi
        final Intent intent = getIntent();

        String indirizzo = intent.getStringExtra("indirizzo");
        realm = Realm.getDefaultInstance();
        // findFirst gives null when no element has this address; the click listeners and initViews
        // both check for that.
        poi = realm.where(PoiElemento.class).equalTo("indirizzo", indirizzo).findFirst();

        //Website button
        textWebsite = findViewById(R.id.textWebsite);
        // The listeners read poi when clicked, not when set, and do nothing without one.
        textWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poi != null)
                    Utility.openWebSite(poi.getUrl(), PoiDettaglioActivity.this);
            }
        });
        //Map button
        textMap = findViewById(R.id.textMap);
        textMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (poi != null)
                    Utility.openWebSite(getString(R.string.path_maps) + poi.getLatitudine() + "," + poi.getLongitudine(), PoiDettaglioActivity.this);
            }
        });

        initViews();
    }

    /**
     * Mostra gli attributi del poi selezionato
     */
    private void initViews() {
        // Without an element the fields keep their layout text and only a message is printed.
        if (poi!=null) {
            ((TextView) findViewById(R.id.text_nomeLuogo)).setText(poi.getTitolo());
            ((TextView) findViewById(R.id.text_indirizzoLuogo)).setText(poi.getIndirizzo());
            ((TextView) findViewById(R.id.text_latitudineLuogo)).setText(poi.getLatitudine());
            ((TextView) findViewById(R.id.text_longitudineLuogo)).setText(poi.getLongitudine());
            ((TextView) findViewById(R.id.text_testo)).setText(poi.getTesto());
        }else{
            System.out.print("L'elemento \u00e8 nullo.");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

}
