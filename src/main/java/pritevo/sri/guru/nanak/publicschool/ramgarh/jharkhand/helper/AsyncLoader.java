/*
 * Runs one HTTP request off the main thread with the Apache HTTP client and hands the response
 * body, or a failure status, to a listener on the main thread. The caller picks the request method
 * in the constructor, fills requestMessage, entity or requestActionMethod as that method needs,
 * sets a listener, then calls executeRequest, which normalises the URL and starts the task.
 * doInBackground records state and status fields that onPostExecute or onCancelled read to choose
 * the callback.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AsyncLoader extends AsyncTask<String, Double, byte[]> {
    private static final String TAG = "AsyncLoaderNew";

    /**
     * Sent as the SOAPAction header; read only for SOAP_POST.
     */
    public String requestActionMethod;
    /**
     * JSON body for POST, REST_POST and SOAP_POST; must be set before execution for those methods.
     */
    public String requestMessage;

    /**
     * Body for POST_HEADER only, sent as is.
     */
    public HttpEntity entity;

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;

    private static String INTERNAL_SERVER_ERROR;

    private RequestMethod requestMethod;
    private State state;
    /**
     * doInBackground assigns it on success, in each catch clause, and when the task was already
     * cancelled.
     */
    private Status status;

    public AsyncLoader(RequestMethod method) {
        requestMethod = method;
    }

    public void executeRequest(String sURL) {
        URI uri;
        URL url = null;
        try {
            sURL = sURL.trim();
            // Encode the URL unless it already contains escaped characters
            if (sURL.indexOf("%", 0) == -1) {
                // Rebuilding the URL through the multi-argument URI constructor quotes illegal
                // characters, so a path segment "a b" becomes "a%20b".
                url = new URL(sURL);
                uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(),
                        url.getQuery(), url.getRef());
                url = uri.toURL();
                sURL = String.valueOf(url);
            }
            Log.d(TAG, "Input URL -> " + sURL);
        } catch (URISyntaxException e) {
            // On a parse failure the trimmed but unencoded string is still executed below.
            e.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        // AsyncTask allows execute only once, so each loader instance serves a single request.
        execute(sURL);
    }

    @Override
    protected byte[] doInBackground(String... uri) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        if (!isCancelled()) {
            HttpResponse response = null;
            try {
                // The method fixed in the constructor picks the branch; GET and REST_GET send
                // identical requests, as do POST and REST_POST.
                if (requestMethod.equals(RequestMethod.GET)
                        || requestMethod.equals(RequestMethod.REST_GET)) {
                    HttpGet httpGet = new HttpGet(uri[0]);
                    response = httpclient.execute(httpGet);

                } else if (requestMethod.equals(RequestMethod.POST)
                        || requestMethod.equals(RequestMethod.REST_POST)) {
                    HttpPost httpPost = new HttpPost(uri[0]);

                    // for POST request

                    httpPost.setHeader("Content-Type", "application/json; charset=utf-8");
                    httpPost.setHeader("Accept", "application/json");
                    httpPost.setEntity(new StringEntity(requestMessage));
                    response = httpclient.execute(httpPost);
                }else if(requestMethod.equals(RequestMethod.POST_HEADER)) {
                    HttpPost httpPost = new HttpPost(uri[0]);

                    httpPost.setHeader("Content-Type", "application/text; charset=utf-8");
                    httpPost.setEntity(entity);
                    response = httpclient.execute(httpPost);
                }else if(requestMethod.equals(RequestMethod.GET_HEADER)) {
                    HttpGet httpGet = new HttpGet(uri[0]);
                    httpGet.setHeader("Content-Type", "text/json; charset=utf-8");
                    response = httpclient.execute(httpGet);
                } else if (requestMethod.equals(RequestMethod.SOAP_POST)) {
                    HttpPost httpPost = new HttpPost(uri[0]);
                    httpPost.setHeader("SOAPAction", requestActionMethod);

                    httpPost.setHeader("Content-Type", "application/json; charset=utf-8");

                    httpPost.setEntity(new StringEntity(requestMessage));
                    response = httpclient.execute(httpPost);
                }

                state = State.DOWNLOADED;
                status = Status.SUCCESS;
                // A request method with no branch above leaves response null, and the
                // NullPointerException handler below turns that into ERROR.
                return EntityUtils.toByteArray(response.getEntity());
            } catch (UnsupportedEncodingException e) {
                // This catch and the next leave the task uncancelled, so onPostExecute runs with
                // an empty array and reports the status as an error.
                Log.e(TAG, e.toString());
                status = Status.UNSUPPORTED_ENCODING;
            } catch (ClientProtocolException e) {
                Log.e(TAG, e.toString());
                status = Status.HTTP_404;
            } catch (IOException e) {
                e.printStackTrace();
                state = State.NOT_DOWNLOAD;
                status = Status.ERROR;
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
                // listener still gets didReceivedError with ERROR.
                cancel(true);
            } catch (NullPointerException e) {
                e.printStackTrace();
                state = State.NOT_DOWNLOAD;
                status = Status.ERROR;
                cancel(true);
            } finally {
                // Runs after the body has been read into the returned array, since the return
                // expression is evaluated before finally.
                httpclient.getConnectionManager().shutdown();
            }
        } else {
            // Cancelled before the request started: no connection is made and an empty array is
            // returned.
            state = State.NOT_DOWNLOAD;
            status = Status.ABRUPT;
        }
        return new byte[0];
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute " + state);
        if (listener != null) {
            // Any status other than SUCCESS, such as HTTP_404 or UNSUPPORTED_ENCODING, goes to
            // didReceivedError; with no listener the result is dropped.
            if (status.equals(Status.SUCCESS))
                listener.didReceivedData(result);
            else
                listener.didReceivedError(status);
        }
    }

    @Override
    protected void onProgressUpdate(Double... values) {
        super.onProgressUpdate(values);
        // Forwards only the first value of each publishProgress batch.
        if (listener != null)
            listener.didReceivedProgress(values[0]);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Called instead of onPostExecute whenever the task was cancelled, passing on whatever
        // status doInBackground last set.
        if (listener != null)
            listener.didReceivedError(status);
    }

    public enum Status {
        IDEAL, SUCCESS, ERROR, HTTP_404, MALFORMED_URL, URISYNTAX_ERROR, UNSUPPORTED_ENCODING, ABRUPT
    }

    public enum State {
        NOT_DOWNLOAD, DOWNLOADING, DOWNLOADED
    }

    public enum RequestMethod {
        GET, POST, POST_HEADER, GET_HEADER, REST_GET, REST_POST, SOAP_GET, SOAP_POST
    }

    public interface Listener {
        public void didReceivedData(byte[] data);

        public void didReceivedError(Status status);

        public void didReceivedProgress(Double value);
    }
}
