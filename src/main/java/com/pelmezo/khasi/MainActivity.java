/*
 * Chains two asynchronous Retrofit calls. With no stored user id, ANDROID_ID is sent to get one,
 * and the settings request waits until that id is saved. With a stored id, settings are requested
 * at once. Callbacks run on the main thread and write through Util.
 */
package com.pelmezo.khasi;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.pelmezo.khasi.model.Setting;
import com.pelmezo.khasi.services.ApiClient;
import com.pelmezo.khasi.services.ApiService;
import com.pelmezo.khasi.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: fetches the user id once per device, then the settings, into Util's preferences.
 * A failed call leaves the stored values as they are.
 */
public class MainActivity extends Activity {

    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getApiService(this);

        // An empty string, not null, means there is no id yet.
        if (Util.getUserId(this).isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            apiService.getUserId(deviceId).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        Util.saveUserId(MainActivity.this, response.body());
                        // Chained here so the settings request carries the id just saved, not an
                        // empty one.
                        getSettings();
                    }
                }

                // Nothing is saved on failure, so the next onCreate asks for an id again.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                }
            });
        } else {
            getSettings();
        }
    }

    private void getSettings() {
        // The open count is read before saveSetting raises it, so a fresh install sends 0 and its
        // second launch sends 1.
        apiService.getSettings(Util.getUserId(this), Util.getAppOpenCount(this)).enqueue(new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                // saveSetting also counts this open.
                if (response.isSuccessful() && response.body() != null) {
                    Util.saveSetting(MainActivity.this, response.body());
                }
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
            }
        });
    }
}
