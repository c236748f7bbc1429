/*
 * Shows an archived speaker's detail from Intent extras alone, with no database lookup: name,
 * title, photo and HTML biography, each set only when its extra is present.
 */
package beready.echelon.activities.programmastorico;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.activities.DownloadImageTask;
import beready.echelon.activities.DrawerActivity;

public class SpeakersDettaglioStoricoActivity extends DrawerActivity{
    TextView nome;
    TextView titolo;
    ImageView foto;
    TextView testo;
    String cognome;
    String nomeR;
    String fotoR;
    String titoloR;
    String biografia;
    static Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_dettaglio);

        Intent intent = getIntent();

        nomeR = intent.getStringExtra("nome");
        fotoR = intent.getStringExtra("foto");
        cognome = intent.getStringExtra("cognome");
        biografia = intent.getStringExtra("biografia");
        titoloR = intent.getStringExtra("titolo");

        initViews();


    }

    private void initViews() {

        nome = findViewById(R.id.textNome);
        titolo = findViewById(R.id.textTitolo);
        foto = findViewById(R.id.imgfoto);
        testo = findViewById(R.id.textBiography);


        // The name is shown surname first, and only when both parts are present: cognome "C" and
        // nome "N" give "C N".
        if (nomeR != null && cognome!=null)
            nome.setText(cognome+" "+nomeR);
        if (titoloR != null)
            titolo.setText(titoloR);
        // DownloadImageTask fetches the image from the given string and puts it into the view; no
        // download starts without the extra.
        if (fotoR != null) {
            DownloadImageTask dt = new DownloadImageTask(foto);
            dt.execute(fotoR);
        }
        if (biografia != null) {

            // The biography is parsed as HTML, so tags in it become formatting instead of
            // appearing as text.
            testo.setText(Html.fromHtml(biografia));
        }

    }

}
