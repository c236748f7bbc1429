/*
 * Shows a Google map with one marker at the coordinates and title passed in the intent. onCreate
 * reads the extras and asks the map fragment for its map asynchronously. onMapReady then places
 * the marker and moves the camera.
 */
package beready.echelon.activities.poi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import beready.echelon.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PoiMapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private String name;
    private double longitudine;
    private double latitudine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_maps);

        Intent intent = getIntent();
        // The coordinates arrive as strings. A missing or non-numeric extra makes parseDouble
        // throw here, and onCreate fails.
        longitudine = Double.parseDouble(intent.getStringExtra("longitudine"));
        latitudine = Double.parseDouble(intent.getStringExtra("latitudine"));
        name = intent.getStringExtra("name");

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The fields above are set before this call, so onMapReady always sees the parsed position
        // and name.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the given position and move the camera there.
        LatLng position = new LatLng(latitudine, longitudine);
        mMap.addMarker(new MarkerOptions().position(position).title(name));
        // The camera is centred first and the zoom applied in a second step, ending at level 18 on
        // the marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(position));
        mMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
    }
}
