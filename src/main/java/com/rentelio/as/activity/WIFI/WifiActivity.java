package com.rentelio.as.activity.WIFI;

import android.os.Bundle;
import android.widget.TextView;

import com.rentelio.as.R;
import com.rentelio.as.theme.ThemedActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * WiFi密码: lists the saved networks with their passwords, read as root from wpa_supplicant.conf.
 */
public class WifiActivity extends ThemedActivity {

    private TextView listText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifipassword);
        listText = findViewById(R.id.wifi_list);
        // su may wait for the user to grant root, so it is read off the main thread.
        new Thread(new ReadWifiRunnable()).start();
    }

    /**
     * Runs the cat through su and returns what it printed; empty when su is missing or refused.
     */
    private String readConfig() {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec("su");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.writeBytes("cat /data/misc/wifi/wpa_supplicant.conf\n");
            os.writeBytes("exit\n");
            os.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toString();
    }

    /**
     * One "ssid / password" line for each network={ ... } block.
     */
    private String parseNetworks(String config) {
        StringBuilder result = new StringBuilder();
        String ssid = null;
        String psk = null;
        for (String line : config.split("\n")) {
            line = line.trim();
            if (line.startsWith("network={")) {
                ssid = null;
                psk = null;
            } else if (line.startsWith("ssid=")) {
                ssid = unquote(line.substring(5));
            } else if (line.startsWith("psk=")) {
                psk = unquote(line.substring(4));
            } else if (line.equals("}") && ssid != null) {
                result.append(ssid).append(" / ").append(psk == null ? "无密码" : psk).append('\n');
                ssid = null;
            }
        }
        return result.toString();
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    class ReadWifiRunnable implements Runnable {
        private final WifiActivity activity = WifiActivity.this;

        @Override
        public void run() {
            String networks = activity.parseNetworks(activity.readConfig());
            activity.runOnUiThread(new ShowWifiRunnable(networks));
        }
    }

    class ShowWifiRunnable implements Runnable {
        private final WifiActivity activity = WifiActivity.this;
        private final String networks;

        ShowWifiRunnable(String networks) {
            this.networks = networks;
        }

        @Override
        public void run() {
            if (networks.length() == 0) {
                activity.listText.setText("无法获取root权限或没有保存的WiFi");
            } else {
                activity.listText.setText(networks);
            }
        }
    }
}
