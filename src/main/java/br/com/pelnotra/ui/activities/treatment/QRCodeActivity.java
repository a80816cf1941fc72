/*
 * Shows a QR code built from a Base64 text and then waits for that code to be validated elsewhere.
 * The text holds the token's client key, the stored customer id, the user id and the selected
 * evolution ids. onCreate starts a 60-second countdown that closes the screen when it ends, then
 * builds and shows the code, and then starts polling every 3 seconds. The polling task asks the
 * repository for the first selected evolution and finishes the activity once it comes back
 * validated. The task reschedules itself on each run until onDestroy removes it and cancels the
 * timer.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.domain.repository.remote.TreatmentEvolutionRepository;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.ArrayList;

public class QRCodeActivity extends BaseActivity {

    /**
     * Delay between polling queries, 3000 ms; it also sets the delay before the first query.
     */
    private static final int INTERVAL = 1000 * 3;
    private QRCode encoder;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.activity_qrcode_presenter;
    }

    /**
     * Evolution ids from the "evolutions" intent extra; onCreate replaces the initial empty list.
     */
    private ArrayList<Integer> selected = new ArrayList<>();

    @InjectView(R.id.qrcode_result)
    public ImageView imageView;

    @InjectView(R.id.progress_bar_qrcode)
    public ProgressBar progressBar;

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    private TreatmentEvolutionRepository repository;

    private CountDownTimer mCountDownTimer;

    private Handler mHandler = new Handler();
    /**
     * Count of countdown ticks so far; onTick scales it to a percentage.
     */
    private Integer progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The countdown starts before encoding, so the screen closes after about 60 seconds
        // whether or not validation arrives.
        startProgressBar();

        repository = new TreatmentEvolutionRepository();

        selected = (ArrayList<Integer>)getIntent().getIntegerArrayListExtra("evolutions");

        StringBuilder idString = new StringBuilder();

        Token token = PelnoTraUtils.getToken();
        // Payload layout is clientKey;customerId;userId;id1,id2,..., which QRCodeReadActivity
        // splits on ";" and then ",".
        idString.append(token.clientKey).append(";");

        Customer customer = DowStorage.getInstance().get("Customer", Customer.class);
        idString.append(customer.id.toString()).append(";");

        idString.append(token.user.id).append(";");

        for(Integer id : selected) {
            idString.append(id.toString()).append(",");
        }

        // Drops the trailing comma, so with ids 4 and 7 the text ends "...;4,7". With an empty
        // list this removes the semicolon after the user id instead.
        idString.deleteCharAt(idString.length()-1);

        // The reader decodes with the same Base64.DEFAULT flag.
        String encodedString = Base64.encodeToString(idString.toString().getBytes(), Base64.DEFAULT);

        try {
            // 250 is the requested width and height in pixels of the encoded matrix.
            Bitmap qrcode = TextToImageEncode(encodedString, 250);

            imageView.setImageBitmap(qrcode);

            // Polling starts only once the code is on screen; a WriterException shows a toast and
            // closes the screen without polling.
            startPolling();
        } catch(WriterException e) {
            Toast.makeText(this,"Algum erro inexperado ocorreu!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void startProgressBar() {

        progressBar.setProgress(progress);

        // 60000 ms in total with one tick every 1000 ms, which gives roughly 60 ticks.
        mCountDownTimer=new CountDownTimer(60000,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                progress++;
                // Tick count as a percent of 60 ticks, using integer division: after 30 ticks,
                // 30*100/60 = 50.
                progressBar.setProgress(progress*100/(60000/1000));
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(60000);
                finish();
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Encodes Value into a square BitMatrix of QRCodeSize pixels. It paints set modules in
     * theme_primary and the rest white into an RGB_565 bitmap, then returns a copy with a 45x45
     * logo drawn at the centre.
     */
    private Bitmap TextToImageEncode(String Value, int QRCodeSize) throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = writer.encode(Value, BarcodeFormat.QR_CODE, QRCodeSize, QRCodeSize);

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? getResources().getColor(R.color.theme_primary): Color.WHITE);
            }
        }

        getAssets();

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.qr_code_logo);
        bitmap = Bitmap.createScaledBitmap(bitmap,45,45,false);

        // Draw the logo centred over the QR code
        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp, new Matrix(), null);
        // Centring with a 250-pixel code: (250-45)/2 = 102 in integer division, so the logo covers
        // pixels 102 to 146 on each axis.
        canvas.drawBitmap(bitmap, (bmp.getWidth() - bitmap.getWidth())/2, (bmp.getHeight() - bitmap.getHeight())/2, null);

        return bmOverlay;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending poll and cancelling the timer stop both from acting on an activity
        // that has already been destroyed.
        stopPolling();

        mCountDownTimer.cancel();
        super.onDestroy();
    }

    private Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            Customer customer = DowStorage.getInstance().get("Customer", Customer.class);

            // Only the first id in the extra is checked, even when several evolutions were
            // encoded.
            Integer selected = getIntent().getIntegerArrayListExtra("evolutions").get(0);

            repository.query(customer.id, selected, new RepositoryListener<TreatmentEvolution>() {
                @Override
                public void success(TreatmentEvolution object) {
                    if (object.validated) {
                        QRCodeActivity.this.finish();
                    }
                }

                @Override
                public void error(ApiException error) {
                    // A failed query is only logged; the next run still happens.
                    Log.d("QRCODE Error", error.getMessage());
                }
            });

            // Reposts itself on every run, whatever the query's outcome, so the 3-second cycle
            // continues until stopPolling.
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    private void startPolling() {
        mHandler.postDelayed(mHandlerTask, INTERVAL);
    }

    private void stopPolling() {
        // Removes any pending post of mHandlerTask, which ends the self-rescheduling loop.
        mHandler.removeCallbacks(mHandlerTask);
    }
}
