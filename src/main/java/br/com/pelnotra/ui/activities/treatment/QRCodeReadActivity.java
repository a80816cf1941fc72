/*
 * Scans codes with the back camera and reads Base64 payloads of the form
 * clientKey;customerId;userId;ids. After the user confirms, it sends those ids to the repository
 * for validation. The camera preview carries the state: ProcessQRCode stops it on each decode, and
 * each path out restarts it. Those paths are an ignored or malformed payload, the key-mismatch
 * dialog, cancelling the confirmation, and the request's success or error. While the request runs,
 * showLoading shows an overlay and blocks touches on the window. Camera permission is requested
 * through EasyPermissions. The preview starts on resume, on grant, or on return from app settings
 * with the permission held, and scanner resources are released on pause.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.dto.ValidateEvolutionDTO;
import br.com.pelnotra.domain.repository.remote.TreatmentEvolutionRepository;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.budiyev.android.codescanner.ErrorCallback;
import com.budiyev.android.codescanner.ScanMode;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class QRCodeReadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    @InjectView(R.id.scanner_view)
    CodeScannerView scanner_view;

    /**
     * Created in onCreate after the permission request, so callbacks that can run earlier must
     * check it for null.
     */
    CodeScanner mcodeScanner;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qrcode_read;
    }

    private Context context;

    private TreatmentEvolutionRepository repository;

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @InjectView(R.id.overlay_qrcode)
    LinearLayout modal;

    /**
     * Request code passed to EasyPermissions for the camera request.
     */
    int REQUEST_CODE_CAMERA = 999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        repository = new TreatmentEvolutionRepository();

        // The overlay's visibility also tells the confirmation dialog's dismiss listener whether a
        // validation request is in flight.
        modal.setVisibility(View.GONE);

        // When the permission is already held, EasyPermissions reports the grant straight away,
        // before mcodeScanner exists; this is why onPermissionsGranted checks it for null.
        askCameraPermission();

        mcodeScanner = new CodeScanner(this, scanner_view);
        mcodeScanner.setCamera(CodeScanner.CAMERA_BACK);
        mcodeScanner.setFormats(CodeScanner.ALL_FORMATS);
        mcodeScanner.setAutoFocusMode(AutoFocusMode.SAFE);
        // Continuous mode keeps decoding, which is why ProcessQRCode stops the preview first, so
        // one code is not handled again and again while a dialog is open.
        mcodeScanner.setScanMode(ScanMode.CONTINUOUS);
        mcodeScanner.setFlashEnabled(false);

        mcodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The decode callback runs off the main thread; ProcessQRCode shows dialogs and
                // touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("QRCode", "run: " + result.getText());

                        ProcessQRCode(result.getText());
                    }
                });
            }
        });

        mcodeScanner.setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(@NonNull Exception error) {
                Log.d("SCANNER", "onError: " + error.getMessage());
            }
        });
    }

    public void ProcessQRCode(String result) {
        mcodeScanner.stopPreview();

        try {
            // Input that is not valid Base64 throws; the catch below restarts the preview without
            // a message.
            byte[] decodedBytes = Base64.decode(result, Base64.DEFAULT);
            String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);

            // Decoded text without any ";" is ignored silently and scanning resumes.
            if (!decodedString.contains(";")) {
                mcodeScanner.startPreview();
                return;
            } else {
                // Payload: clientKey;customerId;userId;id1,id2,...
                List<String> splitted = Arrays.asList(decodedString.split(";"));

                String key = splitted.get(0);

                // The key must match the current token's client key; a code made under another key
                // opens the no-permission dialog, which restarts the preview when closed.
                if (!key.equals(PelnoTraUtils.getToken().clientKey)) {
                    AlertNoPermission(getString(R.string.wrong_key));
                    return;
                }

                // For "k;12;3;4,7" this gives customer 12, user 3 and ids ["4","7"]. Fewer than
                // four parts or a non-numeric customer or user id throws and falls into the catch.
                Integer customerId = Integer.parseInt(splitted.get(1));
                Integer userId = Integer.parseInt(splitted.get(2));

                List<String> ids = Arrays.asList(splitted.get(3).split(","));

                Confirm(customerId, userId, ids);
            }
        } catch (Exception e) {
            mcodeScanner.startPreview();
        }
    }

    /**
     * Asks the user to confirm validating the scanned ids. On OK it sends them to validateMany for
     * customerId and userId, and it restarts scanning on cancel or once the request finishes.
     */
    private void Confirm(final Integer customerId, final Integer userId, final List<String> ids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.confirm_validation_single);

        // The plural form is chosen by ids.size(), and the same count fills the message.
        builder.setMessage(getResources().getQuantityString(R.plurals.qrcode_validation_quantity, ids.size(), ids.size()));

        builder.setCancelable(false);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                // Dismiss also fires after OK; the overlay is visible then, so restarting the
                // preview is left to the request callbacks.
                if (modal.getVisibility() != View.VISIBLE) {
                    mcodeScanner.startPreview();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mcodeScanner.startPreview();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The overlay and the blocked touches stay in place until stopLoading runs in
                // either request callback.
                showLoading();

                List<Integer> intIds = new ArrayList<>();

                for(String s : ids)
                    intIds.add(Integer.valueOf(s));

                ValidateEvolutionDTO dto = new ValidateEvolutionDTO(intIds, userId);

                repository.validateMany(customerId, dto, new RepositoryListener<Void>() {
                    @Override
                    public void success(Void object) {
                        Toast.makeText(context, getResources().getQuantityString(R.plurals.qrcode_validation_success, ids.size()), Toast.LENGTH_SHORT).show();
                        stopLoading();
                        mcodeScanner.startPreview();
                    }

                    @Override
                    public void error(ApiException error) {
                        stopLoading();

                        // A status of 0 is shown as no connection; any other status shows the
                        // error's text.
                        if(error.status == 0) {
                            Toast toast= Toast.makeText(context, R.string.no_connection, Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            Toast toast= Toast.makeText(context, error.toString(), Toast.LENGTH_LONG);
                            toast.show();
                        }

                        mcodeScanner.startPreview();
                    }
                });

                // The overlay is already visible, so the dismiss listener does not restart the
                // preview here.
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows msg under a no-permission title; both the OK button and the dismiss listener restart
     * the preview.
     */
    private void AlertNoPermission(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.no_permission);

        builder.setMessage(msg);

        builder.setCancelable(false);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                mcodeScanner.startPreview();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mcodeScanner.startPreview();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Same pattern with a fixed invalid-code title: closing the dialog in either way restarts the
     * preview.
     */
    private void InvalidQRCode(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.invalid_qr_code);

        builder.setCancelable(false);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                mcodeScanner.startPreview();
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mcodeScanner.startPreview();
            }
        });

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    private void showLoading() {
        modal.setVisibility(View.VISIBLE);
        // With FLAG_NOT_TOUCHABLE the window ignores touches until stopLoading clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void stopLoading() {
        modal.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with releaseResources in onPause, so the camera is held only while the screen is
        // in the foreground.
        mcodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        mcodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets EasyPermissions route the result to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void askCameraPermission() {
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, REQUEST_CODE_CAMERA, Manifest.permission.CAMERA)
                .setRationale("A permissão de uso de câmera é necessária para que o aplicativo funcione.")
                .setPositiveButtonText("Ok")
                .setNegativeButtonText("Cancelar")
                .build());
    }

    @Override
    public void onPermissionsGranted(int requestCode, @androidx.annotation.NonNull List<String> perms) {
        if(mcodeScanner != null) {
            mcodeScanner.startPreview();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @androidx.annotation.NonNull List<String> perms) {

        // The settings dialog appears only on a permanent denial; otherwise the preview simply
        // stays off.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the app settings screen, the preview starts only if the camera permission
        // is now held.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {

            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                mcodeScanner.startPreview();
            }
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Accepting the rationale opens the app settings dialog.
        new AppSettingsDialog.Builder(this).build().show();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale closes the screen.
        finish();
    }
}
