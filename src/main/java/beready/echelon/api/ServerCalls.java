/*
 * Performs blocking HTTP calls to the server. Each public method stores the target URL in
 * serverIpAddress and starts a worker thread that opens the connection. Except for prova, the
 * worker sends Basic credentials and applies a 5 s connect timeout and a 15 s read timeout. The
 * calling thread waits on a one-count latch until the worker has put the body in a one-element
 * array, then returns it. Along the way the methods set the shared isConnected flag in Constants,
 * and getResponse also sets the one in Variabili.
 */
package beready.echelon.api;

import android.util.Base64;

import beready.echelon.utils.Constants;
import beready.echelon.utils.Variabili;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class ServerCalls {

    /**
     * Encoded into the Basic Authorization header by getResponse, postResponse and postResponseO.
     */
    private final String username = "admin";
    private final String password = "YOUR_PASSWORD";

    OutputStream nos;
    InputStream nis;
    Socket nsocket;
    private static final Logger log = Logger.getLogger("log");
    /**
     * Each public method writes this just before its thread starts, and that thread reads it when
     * it opens the URL, so it holds a full URL rather than a bare address.
     */
    private String serverIpAddress;

    public ServerCalls() {

    }


    /**
     * Fire-and-forget GET. It returns at once, sends no credentials and sets no timeouts, and only
     * prints the status and the body; nothing is returned to the caller.
     */
    public void prova(String address) {
        this.serverIpAddress = address;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(serverIpAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    int responseCode = urlConnection.getResponseCode();
                    System.out.println("Response Code: " + responseCode);

                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    String response = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                    System.out.println(response);


                } catch (Exception e) {
                    e.printStackTrace();
                    log.severe("InputStream: " + e.getLocalizedMessage());
                }
            }
        }).start();
    }

    /**
     * Returns the body for 200, "417" followed by the error body for 417, the error body for any
     * other status, or null when the request throws. It also sets both isConnected flags: true for
     * 200 or 417, false otherwise.
     */
    public String getResponse(String address) {
        final CountDownLatch latch = new CountDownLatch(1);
        // Slot 0 carries the result out of the anonymous Runnable, which may only capture
        // effectively final locals. countDown happening before await returns makes the worker's
        // write visible to the caller.
        String[] serverResponse = new String[1];
        this.serverIpAddress = address;
        System.out.println("serverIpAddress: " + serverIpAddress);

        // The request runs on its own thread because Android refuses network I/O on the main
        // thread, yet the caller still blocks until the latch opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A malformed address makes new URL throw MalformedURLException, which the
                    // catch turns into a null result.
                    URL url = new URL(serverIpAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(15000);
                    // NO_WRAP keeps line breaks out of the Base64 output, since a line break would
                    // corrupt the header value.
                    String encoded = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", "Basic " + encoded);

                    int responseCode = urlConnection.getResponseCode();
                    System.out.println("Response Code: " + responseCode);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Variabili.isConnected = true;
                        Constants.isConnected = true;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println("ServerCalls: " + serverResponse[0]);
                    } else if (responseCode == 417){
                        Variabili.isConnected = true;
                        Constants.isConnected = true;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                        serverResponse[0] = "417" + IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println("ServerCalls: " + serverResponse[0]);
                    } else {
                        Variabili.isConnected = false;
                        Constants.isConnected = false;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println("ServerCalls: " + serverResponse[0]);
                    }

                    // Counting down on both the success path and the exception path makes sure
                    // await returns; a missed countDown would leave the caller waiting.
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    Variabili.isConnected = false;
                    Constants.isConnected = false;
                    log.severe("InputStream: " + e.getLocalizedMessage());
                    latch.countDown();
                }
            }
        }).start();

        try {
            // The connect and read timeouts make a silent or stalled server end the request with
            // an exception, so the caller does not wait indefinitely.
            latch.await();
        } catch (InterruptedException e) {
            // If the waiting thread is interrupted, await ends early, and the method can return
            // null while the worker is still running.
            e.printStackTrace();
        }

        return serverResponse[0];
    }

    /**
     * Sends the map as a JSON body. Returns the body for 200, "417" plus the error body for 417,
     * the error body otherwise, or null on an exception. Only Constants.isConnected is updated,
     * and an exception leaves it unchanged.
     */
    public String postResponse(String address, Map<String, ?> map) {
        final CountDownLatch latch = new CountDownLatch(1);
        String[] serverResponse = new String[1];
        this.serverIpAddress = address;
        System.out.println(serverIpAddress);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(serverIpAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    String encoded = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", "Basic " + encoded);

                    // Must come before getOutputStream, which opens the body stream.
                    urlConnection.setDoOutput(true);
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                    // Nested maps and collections in the map become JSON objects and arrays.
                    JSONObject jsonObject = new JSONObject(map);
                    System.out.println(jsonObject);
                    // The JSON text is encoded as UTF-8 explicitly, while the credentials above
                    // use getBytes with the platform default charset.
                    outputStream.write(jsonObject.toString().getBytes(StandardCharsets.UTF_8));

                    outputStream.flush();
                    // The body has to be written and closed before getResponseCode, which
                    // completes the request and reads the status line.
                    outputStream.close();

                    int responseCode = urlConnection.getResponseCode();
                    System.out.println("Response Code: " + responseCode);

                    // Uses the same status handling as getResponse, but leaves
                    // Variabili.isConnected alone.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Constants.isConnected = true;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println(serverResponse[0]);
                    } else if (responseCode == 417) {
                        Constants.isConnected = true;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                        serverResponse[0] = "417" + IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println("ServerCalls: " + serverResponse[0]);
                    } else {
                        Constants.isConnected = false;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println(serverResponse[0]);
                    }

                    // Signal completion
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    log.severe("InputStream: " + e.getLocalizedMessage());

                    // Signal completion even in case of an exception
                    latch.countDown();
                }
            }
        }).start();

        // Wait for completion
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return serverResponse[0];
    }

    /**
     * Sends the same request as postResponse, but for string-only maps and without a 417 case. A
     * 417 falls into the else branch, clears Constants.isConnected and returns the error body
     * without the prefix.
     */
    public String postResponseO(String address, Map<String, String> map) {
        final CountDownLatch latch = new CountDownLatch(1);
        String[] serverResponse = new String[1];
        this.serverIpAddress = address;
        System.out.println(serverIpAddress);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(serverIpAddress);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(5000);
                    urlConnection.setReadTimeout(15000);
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    String encoded = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
                    urlConnection.setRequestProperty("Authorization", "Basic " + encoded);

                    urlConnection.setDoOutput(true);
                    DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
                    JSONObject jsonObject = new JSONObject(map);
                    System.out.println(jsonObject);
                    outputStream.write(jsonObject.toString().getBytes(StandardCharsets.UTF_8));

                    outputStream.flush();
                    outputStream.close();

                    int responseCode = urlConnection.getResponseCode();
                    System.out.println("Response Code: " + responseCode);

                    // Any status other than 200 is treated as a failure here.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Constants.isConnected = true;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println(serverResponse[0]);
                    } else {
                        Constants.isConnected = false;
                        InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
                        serverResponse[0] = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                        System.out.println(serverResponse[0]);
                    }

                    // Signal completion
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                    log.severe("InputStream: " + e.getLocalizedMessage());

                    // Signal completion even in case of an exception
                    latch.countDown();
                }
            }
        }).start();

        // Wait for completion
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return serverResponse[0];
    }

}
