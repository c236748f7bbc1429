/*
 * Shows one supporter's name, photo and HTML note, which arrive as Intent extras built by
 * newIntent. Each view is looked up and filled only when its extra is non-null. The photo is
 * downloaded by DownloadImageTask only when its address is also non-empty.
 */
package beready.echelon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import beready.echelon.R;
import beready.echelon.model.SupporterElemento;

public class SupportersDettaglioActivity extends DrawerActivity {

    static Bundle bundle;
    TextView nome;
    TextView testo;
    ImageView foto;

    String id;
    String name;
    String img;
    String note;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supporters_dettaglio);
         // These extra keys must match the ones written in newIntent.
         name = getIntent().getStringExtra("name");
         img = getIntent().getStringExtra("img");
         note = getIntent().getStringExtra("note");

        initViews();

    }

    private void initViews() {
        //mostro il nome del supporter
        if( name != null) {
            nome = findViewById(R.id.textNome);
            nome.setText(name);
        }
        if(img != null) {
            foto = findViewById(R.id.imgfoto);
             // An empty address starts no download and leaves the image view as laid out.
             if (!img.isEmpty()) {
                 new DownloadImageTask(foto).execute(img);
             }
        }
        if(note != null){
            testo = findViewById(R.id.textBiography);
            // The note is parsed as HTML, so its markup is rendered rather than shown as text.
            testo.setText(Html.fromHtml(note));
        }
    }



    /**
     * Builds the Intent this activity expects, copying the name, photo address and note of the
     * given element under the keys read in onCreate.
     */
    public static Intent newIntent(Context packageContext, SupporterElemento elemento) {
        Intent intent = new Intent(packageContext, SupportersDettaglioActivity.class);

        intent.putExtra("name", elemento.getNome());
        intent.putExtra("img", elemento.getFoto());
        intent.putExtra("note", elemento.getNote());

        return intent;
    }

}
