/*
 * Callback pair for a call: onResponse may throw IOException, while onFailure receives one.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

public interface ResponseCallback {
   void onResponse(Call call, Response response) throws IOException;

   void onFailure(Call call, IOException e);
}
