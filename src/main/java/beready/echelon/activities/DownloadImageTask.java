/*
 * Downloads an image from a URL on a background thread and places it into the ImageView passed to
 * the constructor once the download finishes.
 */
package beready.echelon.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView myImage;

    public DownloadImageTask(ImageView myImage) {
        this.myImage = myImage;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used; any further arguments to execute are ignored.
        String urlDisplay = urls[0];
        Bitmap bitmap = null;
        try {
            Log.e("URL",urlDisplay);
            InputStream inputStream = new URL(urlDisplay).openStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            Log.e("Errore", String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
        // On any failure the bitmap stays null, and onPostExecute then sets null, which leaves the
        // ImageView without an image.
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        myImage.setImageBitmap(result);
    }
}
