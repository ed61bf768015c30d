package com.linklib.utils;

import com.utils.AppMain;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The data host, the server of kinds, movies, subtitles and live channels; its address is the data_host setting. */
public class HostUtil {
    /** e.g. "http://localhost:8080"; unset leaves the address empty and every request fails. */
    public static final String KEY_DATA_HOST = "data_host";

    private static final HostUtil INS = new HostUtil();

    public static HostUtil Ins() {
        return INS;
    }

    public String getCurDataHost() {
        return AppMain.settings().getString(KEY_DATA_HOST, "");
    }

    /**
     * GETs a JSON answer from the data host, e.g. "/api/kinds". An answer whose code is not 0, or
     * no answer at all, throws with the host's message.
     */
    public JSONObject getJson(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(getCurDataHost() + path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
            if (answer.optInt("code", -1) != 0) {
                throw new IOException(answer.optInt("code", -1) + " " + answer.optString("msg"));
            }
            return answer;
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }
}
