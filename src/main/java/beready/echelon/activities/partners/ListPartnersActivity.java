/*
 * Fetches the partner list from the server into the default Realm, then shows each stored partner
 * group as a table with a header and one clickable row per element. onCreate binds the views, runs
 * the fetch on its own thread of control, and then reads every Partners object back from Realm.
 * Tapping a row opens that element's link through Utility. The Realm opened in initViews stays in
 * a field while the query results are in use, and is closed in onDestroy.
 */
package beready.echelon.activities.partners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import beready.echelon.BuildConfig;
import beready.echelon.R;
import beready.echelon.activities.DrawerActivity;
import beready.echelon.api.ServerCalls;
import beready.echelon.model.PartnerElemento;
import beready.echelon.model.Partners;
import beready.echelon.utils.Utility;

import io.realm.Realm;

import java.util.List;

public class ListPartnersActivity extends DrawerActivity {

    LinearLayout container;
    TextView erroreConnessionePartners;
    TextView nome;
    public Realm realm;
    List<Partners> result;

    /**
     * Replaces the stored Partners with the server's reply inside one Realm transaction. A reply
     * starting with "417" only clears the table. Any other non-null reply is parsed as a JSON
     * array of Partners. A null reply leaves the stored data untouched. Exceptions are printed and
     * swallowed, and the local Realm is closed before returning.
     */
    public static void askServerForPartners(Context ctx) {
        final Realm r = Realm.getDefaultInstance();
        ServerCalls sr = new ServerCalls();
        // The URL is the base address followed by the partners path, formatted with the app code.
        final String response = sr.getResponse(ctx.getString(R.string.path_indirizzo) + ctx.getString(R.string.path_partners, BuildConfig.CODICE_APP));
        if (response != null) {
            try {
                if (response.startsWith("417")) {
                    r.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Partners.class);
                        }
                    });
                } else {
                    // Deleting and importing in one transaction means a reply that fails to parse
                    // is rolled back, so the old partners remain.
                    r.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(Partners.class);
                            realm.createAllFromJson(Partners.class, response);
                        }
                    });
                }
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }
        }
        r.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners);

        getVariableFromView();

        // The call returns only after the reply is stored, so initViews reads the data just
        // fetched.
        askServerForPartners(this);

        initViews();
    }

    private void getVariableFromView() {
        container = findViewById(R.id.container_partners);
        erroreConnessionePartners = findViewById(R.id.erroreConnessionePartners);
    }

    private void initViews() {
        this.realm = Realm.getDefaultInstance();
        result = realm.where(Partners.class).findAll();

        // With no stored partners the error text is shown and no tables are built.
        if (result == null || result.size() == 0) {
            Utility.showErrorMessage(this, erroreConnessionePartners, getResources().getString(R.string.no_partners));
            return;
        }
        updateList();
    }

    private void updateList() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (final Partners partners : result) {
            // Each group gets its own header table, inflated with no parent. It is added to
            // container only after all its rows.
            final TableLayout tl = (TableLayout) inflater.inflate(R.layout.table_layout_simple_header, null);
            ((TextView) tl.findViewById(R.id.textView_tablelayout_simple_header)).setText(partners.getTipologia());

            for (final PartnerElemento partnerElemento : partners.getElementi()) {
                final TableRow view = (TableRow) inflater.inflate(R.layout.activity_partners_elemento, tl, false);
                nome = view.findViewById(R.id.textNomePartner);
                nome.setText(partnerElemento.getNome());

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Each listener captures its own final element, so every row opens its own
                        // link.
                        Utility.openWebSite(partnerElemento.getLink(), ListPartnersActivity.this);
                    }
                });
                tl.addView(view);
            }
            container.addView(tl);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in initViews. The partner results read from it cannot be used
        // after this.
        realm.close();
    }

}
