/*
 * Shows a line chart of one scrip's rates: onCreate reads the scrip name from the intent, shows
 * it, and posts it to the graph API on a background thread. onResponse parses the returned list of
 * rates into floats and hands them to LineView, which redraws itself. LineView draws only when it
 * holds at least two points, so the chart stays blank until a successful reply arrives.
 */
package com.telnotor.international;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import http.HttpCallback;
import http.HttpPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CTextView;
import utils.K;
import utils.Urls;
import utils.Utility;

/**
 * Rate graph of one scrip, named by the SCRIPNAME extra: the rates the server returns, drawn as a
 * line.
 */
public class GraphActivity extends AppCompatActivity implements HttpCallback {

    private Activity mActivity = this;
    private ProgressDialog mPd;
    private LineView graphView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);
        mPd = Utility.initProgress(mActivity);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        findViewById(R.id.ivShare).setVisibility(View.GONE);
        findViewById(R.id.ivManual).setVisibility(View.GONE);
        findViewById(R.id.ivNews).setVisibility(View.GONE);
        findViewById(R.id.ivEvent).setVisibility(View.GONE);
        findViewById(R.id.ivLOGO).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same name titles the screen and is the only request parameter.
        String scripName = getIntent().getStringExtra("SCRIPNAME");
        ((CTextView) findViewById(R.id.txtScripName)).setText(scripName);
        graphView = (LineView) findViewById(R.id.graphView);
        getGraph(scripName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getGraph(String scripName) {
        if (Utility.isOnline(mActivity)) {
            Utility.dialogShow(mActivity, mPd);
            HashMap<String, String> params = new HashMap<>();
            params.put(K.scripname, "" + scripName);
            HttpPostRequest request = new HttpPostRequest(Urls.GraphApi, params, 1, this, mActivity);
            new Thread(request).start();
        } else {
            Utility.showTost(mActivity, Utility.INOTA);
        }
    }

    @Override
    public void onResponse(String response, int action) throws JSONException {
        Utility.dialogDismiss(mActivity, mPd);
        // A reply of NO, in any letter case, counts as no answer and shows the timeout message;
        // anything else is parsed as a JSON object.
        if (response.equalsIgnoreCase("NO")) {
            Utility.showTost(mActivity, Utility.TIMEOUT);
        } else {
            JSONObject jsonObject = new JSONObject(response);
            Utility.log("Graph Response " + response);
            if (jsonObject.getString(K.Status).equals(K.success)) {
                ArrayList<Float> rates = new ArrayList<>();
                JSONArray jaLiveRateC = jsonObject.getJSONArray(K.LiveRateC);
                for (int i = 0; i < jaLiveRateC.length(); i++) {
                    // Rates arrive as strings inside the objects of the LiveRateC array and keep
                    // their server order, which becomes left-to-right order in the chart.
                    rates.add(Float.parseFloat(jaLiveRateC.getJSONObject(i).getString(K.Rate)));
                }
                // Replacing the list calls invalidate, so the chart redraws with the new rates.
                graphView.setRates(rates);
            } else {
                // On a failure status the chart keeps what it showed before, and the server's
                // message is shown instead.
                Utility.showTost(mActivity, jsonObject.getString(K.Message));
            }
        }
    }

    /**
     * Draws the rates left to right, scaled between their lowest and highest value.
     */
    public static class LineView extends View {

        /**
         * Starts empty, so onDraw draws nothing until setRates is called.
         */
        private ArrayList<Float> rates = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public LineView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.parseColor("#0066ff"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
        }

        /**
         * Returns the list itself, not a copy, so changes made through it alter what the next draw
         * uses.
         */
        public ArrayList<Float> getRates() {
            return rates;
        }

        public void setRates(ArrayList<Float> rates) {
            this.rates = rates;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Fewer than two points make no line, and a single point would also make stepX divide
            // by zero.
            if (rates.size() < 2) {
                return;
            }
            float min = rates.get(0), max = rates.get(0);
            for (float rate : rates) {
                min = Math.min(min, rate);
                max = Math.max(max, rate);
            }
            // When all rates are equal the range would be zero; 1 is used instead, which puts
            // every point on the bottom edge.
            float range = max > min ? max - min : 1;
            float stepX = (float) getWidth() / (rates.size() - 1);
            Path path = new Path();
            for (int i = 0; i < rates.size(); i++) {
                // Scales each rate into the view height, lowest at the bottom and highest at the
                // top: for rates 10, 20, 15 in a 200 by 100 view, range is 10 and stepX is 100, so
                // the points are (0,100), (100,0) and (200,50).
                float y = getHeight() - (rates.get(i) - min) / range * getHeight();
                if (i == 0) {
                    path.moveTo(0, y);
                } else {
                    path.lineTo(i * stepX, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
