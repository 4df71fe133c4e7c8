/*
 * Runs a photo-recovery flow over four stacked layouts: a home page with a scan button, a scanning
 * layer with a looping video, a result grid, and an action overlay that shows delete or restore
 * progress. The scan button checks storage permission and reveals the scanning layer. When that
 * reveal ends, a background Scanner starts; its callbacks feed imageAdapter on the UI thread and
 * finally open the result screen. Selection changes from the two ImageAdapters switch the bottom
 * buttons between the Album/Photo tabs and the Delete/Restore actions, and the fields showMode and
 * deleteRestoreMode record which is active. Restore and Delete run on the thread pool once the
 * overlay has revealed, report through onRestoreDone and onDeleteDone, and the back button closes
 * whichever layer is on top.
 */
package com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.screen;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.talvitra.core.purchase.NetworkUtil;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.AdsUtil;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.Feature;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.PrefManager;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.R;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.UpdateAppDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.PurchaseDialog21;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.PurchaseDialog22;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen11;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen12;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.subs.SubScreen31;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Delete;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Restore;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.ScanProgress;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.task.Scanner;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ActionDialog;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.CustomProgress;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.GridItemDecoration;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.IconTextView2;
import com.elroren.FreeFileRecovery.RestoreDeletedFile.PhotoRecovery.view.ToolBarView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Acts as the listener for its own adapters (photo selection and album taps), for the toolbar's
 * header buttons, and for the completion of Restore and Delete tasks.
 */
public class MainActivity extends AppCompatActivity implements ImageAdapter.OnPhotoSelectListener,
    ToolBarView.OnToolBarClick,
    Restore.RestoreListener,
    Delete.OnDeleteListener {

  RecyclerView recyclerResult;
  RelativeLayout bannerHome;
  ToolBarView headerScanRs;
  /**
   * layoutManager2 is the two-column album grid and layoutManager4 the four-column photo grid; the
   * tab switches swap them on recyclerResult.
   */
  GridLayoutManager layoutManager2, layoutManager4;
  IconTextView2 actionLeft, actionRight;
  View layoutHomePage;
  View layoutResult;
  View layoutScanning, layoutAction;
  TextView progressScanTv;
  Button scanButton;
  VideoView videoScanning;
  /**
   * imageAdapter holds every scanned photo plus the album map and backs recyclerResult;
   * albumDetailAdapter holds only the open album's photos and backs recyclerAlbum, which slides in
   * over the result grid.
   */
  ImageAdapter imageAdapter, albumDetailAdapter;
  RecyclerView recyclerAlbum;
  GridLayoutManager layoutManagerAlbum4;
  /**
   * Set when a subscription screen has opened or a purchase failed; onResume consumes it once and
   * clears it, so SubScreen12 appears on the next return to this activity.
   */
  boolean show12 = false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // An empty VmPolicy has no detections and no penalties, and it replaces whatever VM policy was
    // active before.
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    imageAdapter = new ImageAdapter(this, this);
    albumDetailAdapter = new ImageAdapter(this, this);
    // The Photos tab's mode, so an album's contents show as a plain photo grid.
    albumDetailAdapter.changeMode(ImageAdapter.TYPE_PHOTO);
    layoutManager2 = new GridLayoutManager(this, 2);
    layoutManager4 = new GridLayoutManager(this, 4);
    layoutManagerAlbum4 = new GridLayoutManager(this, 4);

    // bindView must run before initVideoScanning and before any click, because both read the view
    // fields it assigns; the layout managers above must already exist because bindView installs
    // them.
    bindView();
    PrefManager.removeAds(this);
    initVideoScanning();
    // When offline, the remote-config update check is skipped entirely and nothing here retries it
    // later.
    if (NetworkUtil.isNetworkConnect(this)) {
      putInfoAndUpdate();
    }
    // For users who are not pro, a subscription screen opens over the home page at startup, and
    // show12 queues SubScreen12 for when this activity resumes.
    goToSubScreen11();
  }

  /**
   * The banner request repeats every time the window regains focus, such as after a dialog closes
   * or on return from another activity, not only once.
   */
  @Override public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      AdsUtil.loadBanner(this, findViewById(R.id.bannerHome),
          "ca-app-pub-0000000000000000/0000000000", AdSize.BANNER);
    }
  }

  private void goToSubScreen11() {
    if (!PrefManager.isPro(this)) {
      show12 = true;
      startActivity(new Intent(MainActivity.this, SubScreen11.class).addFlags(
          FLAG_ACTIVITY_NEW_TASK));
    }
  }

  private void initVideoScanning() {
    String videopath = "android.resource://" + getPackageName() + "/" + R.raw.scannggggggggggg;
    videoScanning.setVideoURI(Uri.parse(videopath));
    // Restarting on completion loops the scanning video for as long as it is wanted; stopPlayback
    // in onScanPhotoDone ends the loop.
    videoScanning.setOnCompletionListener(mediaPlayer -> {
      videoScanning.start();
    });
  }

  /**
   * Defaults are set before the fetch so every key read later has a value. A failed fetch, a
   * config exception or a parse error is swallowed, and the home page carries on with no dialog.
   */
  private void putInfoAndUpdate() {
    try {
      FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
      HashMap<String, Object> defaultHashMap = new HashMap<>();
      defaultHashMap.put("update", false);
      defaultHashMap.put("forceUpdate", false);
      defaultHashMap.put("newFeature", "");
      defaultHashMap.put("showAds", false);
      defaultHashMap.put("newVersion", "");
      defaultHashMap.put("banner", "");
      defaultHashMap.put("inter", "");
      mRemoteConfig.setDefaults(defaultHashMap);
      FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(
          true).build();
      mRemoteConfig.setConfigSettingsAsync(settings);
      // The dialog shows only when "update" is true and the remote newVersion differs from the
      // string hard-coded below.
      mRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
        if (task.isSuccessful()) {
          // If newFeature does not yield a usable Feature (Gson returns null or throws), the
          // exception lands in the empty catch and no dialog shows.
          try {
            boolean update = mRemoteConfig.getBoolean("update");
            boolean forceUpdate = mRemoteConfig.getBoolean("forceUpdate");
            String newFeature = mRemoteConfig.getString("newFeature");
            String newVersion = mRemoteConfig.getString("newVersion");
            Feature feature = new Gson().fromJson(newFeature, Feature.class);
            if (update && !newVersion.equals("2.0.7")) {
              new UpdateAppDialog(this, forceUpdate, feature.data).show();
            }
          } catch (Exception e) {
          }
        }
      }).addOnFailureListener(this, e -> {

      });
    } catch (Exception e) {
    }
  }

  /**
   * Below API 23, storage permission is granted at install time, so the scan opens at once; from
   * 23 on it is checked at runtime and requested if missing.
   */
  private void onButtonScanClick() {
    if (Build.VERSION.SDK_INT < 23) {
      openScanningScreen();
    } else {
      if (ContextCompat.checkSelfPermission(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        openScanningScreen();
      } else {
        requestStoragePermission();
      }
    }
  }

  /**
   * Handles only request code 12, the code requestStoragePermission uses; any other code matches
   * no case and is ignored.
   */
  @Override
  @TargetApi(Build.VERSION_CODES.M) public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 12:
        // grantResults[0] is the result for the single WRITE_EXTERNAL_STORAGE permission
        // requested.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
          // A denial with no rationale to show means the user picked "don't ask again" (or a
          // policy blocks the request), so the system prompt cannot reappear; the dialog offers
          // the app's settings page instead.
          boolean showRationale =
              shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
          Toast.makeText(this, "Grant permission to recover your photos", Toast.LENGTH_SHORT)
              .show();
          if (!showRationale) {
            new AlertDialog.Builder(this).setMessage(
                "We need storage permission, please enable in setting").setPositiveButton("Ok", (
                dialog, which) -> {
              startActivity(new Intent(
                  Settings.ACTION_APPLICATION_DETAILS_SETTINGS).addFlags(FLAG_ACTIVITY_NEW_TASK)
                  .setData(Uri.fromParts("package", getPackageName(), null)));
            }).setNegativeButton("Cancel", (dialog, which) -> {
            }).create().show();
          } else {
            Toast.makeText(this, "Grant permission to recover your photos", Toast.LENGTH_SHORT)
                .show();
          }
        } else {
          // Once granted, the flow continues straight into the scan, the same as when permission
          // was already held.
          openScanningScreen();
        }
        break;
    }
  }

  private void requestStoragePermission() {
    ActivityCompat.requestPermissions(this,
        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 12);
  }

  /**
   * Looks up the views and wires the click listeners. It also assigns actionStatusTV,
   * icActionStatus and progressAction, which are declared further down and which restorePhotos,
   * deletePhotos and the done callbacks use.
   */
  private void bindView() {
    layoutHomePage = findViewById(R.id.layoutHomePage);
    layoutResult = findViewById(R.id.layoutScanResult);
    layoutScanning = findViewById(R.id.layoutScanning);
    layoutAction = findViewById(R.id.layoutAction);
    bannerHome = findViewById(R.id.bannerHome);
    scanButton = findViewById(R.id.scanButton);
    progressScanTv = findViewById(R.id.progressScanTv);
    videoScanning = findViewById(R.id.videoScanning);
    headerScanRs = findViewById(R.id.toolBar);
    headerScanRs.setTitleColor(Color.BLACK);
    actionLeft = findViewById(R.id.albumSelect);
    actionRight = findViewById(R.id.photoSelect);
    recyclerResult = findViewById(R.id.recyclerResult);
    recyclerAlbum = findViewById(R.id.recyclerAlbum);
    actionStatusTV = findViewById(R.id.actionStatusTV);
    icActionStatus = findViewById(R.id.ic_action_status);
    progressAction = findViewById(R.id.progressAction);
    scanButton.setOnClickListener(v -> onButtonScanClick());
    actionLeft.setOnClickListener(v -> onActionLeftClick());
    actionRight.setOnClickListener(v -> onActionRightClick());
    findViewById(R.id.settingTv).setOnClickListener(v -> {
      Intent intent = new Intent(this, SettingActivity.class);
      intent.setFlags(FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    });

    headerScanRs.setTextLeft("Album");
    headerScanRs.setHeaderLister(this);
    // The starting layout matches ALBUM mode, with the two-column grid and the album padding.
    recyclerResult.setLayoutManager(layoutManager2);
    recyclerResult.setPadding(30, 0, 30, 20);
    // recyclerResult keeps exactly one decoration; each tab switch removes index 0 before adding
    // its own, so spacing never stacks.
    recyclerResult.addItemDecoration(new GridItemDecoration(10, 4));
    recyclerResult.setAdapter(imageAdapter);
    recyclerAlbum.setLayoutManager(layoutManagerAlbum4);
    recyclerAlbum.addItemDecoration(new GridItemDecoration(10, 4));
    recyclerAlbum.setAdapter(albumDetailAdapter);
    // Tapping the overlay, whether it shows progress or the done message, shrinks it away.
    layoutAction.setOnClickListener(v -> closeLayoutAction());
  }

  /**
   * The left button acts as Delete while photos are selected and otherwise as the Album tab.
   */
  private void onActionLeftClick() {
    if (deleteRestoreMode) {
      // Only the current view's selection counts: albumDetailAdapter for an open album,
      // imageAdapter on the Photos tab. In ALBUM mode neither clause can hold, so the toast shows.
      boolean b =
          (showMode == ShowMode.ALBUM_DETAIL && albumDetailAdapter.selectedPhoto.size() > 0)
              || (showMode == ShowMode.PHOTO && imageAdapter.selectedPhoto.size() > 0);
      if (b) {
        confirmDelete();
      } else {
        Toast.makeText(this, "No photo selected", Toast.LENGTH_SHORT).show();
      }
    } else {
      // Leaving an open album first slides it off screen; closeDetailAlbum also sets showMode to
      // ALBUM when its animation starts.
      if (showMode == ShowMode.ALBUM_DETAIL) {
        closeDetailAlbum();
      }
      showMode = ShowMode.ALBUM;
      actionLeft.setSelected(true);
      actionRight.setSelected(false);
      headerScanRs.setTextLeft("Album");
      recyclerResult.removeItemDecorationAt(0);
      recyclerResult.setPadding(30, 0, 30, 20);
      recyclerResult.addItemDecoration(new GridItemDecoration(20, 2));
      recyclerResult.setLayoutManager(layoutManager2);
      imageAdapter.changeMode(ImageAdapter.TYPE_ALBUM);
    }
  }

  /**
   * Deletion starts only from the dialog's confirm action; cancel does nothing.
   */
  private void confirmDelete() {
    new ActionDialog(this, "DELETE", "Do you want to delete the selected picture?", true,
        new ActionDialog.OnActionClick() {
          @Override public void onActionClick() {
            deletePhotos();
          }

          @Override public void onCancle() {

          }
        }).show();
  }

  private void confirmRestore() {
    new ActionDialog(this, "RESTORE", "Do you want to restore deleted photos?", true,
        new ActionDialog.OnActionClick() {
          @Override public void onActionClick() {
            restorePhotos();
          }

          @Override public void onCancle() {

          }
        }).show();
  }

  /**
   * The right button acts as Restore while photos are selected and otherwise as the Photos tab.
   * Restoring needs pro; other users get PurchaseDialog21 and no restore runs.
   */
  private void onActionRightClick() {
    if (deleteRestoreMode) {
      boolean b =
          (showMode == ShowMode.ALBUM_DETAIL && albumDetailAdapter.selectedPhoto.size() > 0)
              || (showMode == ShowMode.PHOTO && imageAdapter.selectedPhoto.size() > 0);
      if (b) {
        if (PrefManager.isPro(this)) {
          confirmRestore();
        } else {
          PurchaseDialog21 dialog21 = new PurchaseDialog21(this);
          dialog21.listener = new PurchaseDialog21.OnDismiss() {
            @Override public void onPurchaseFail() {
              show12 = true;
            }

            // Option 1 opens SubScreen31 only while the first-open flag is false, and the flag is
            // saved as true before starting, so later option-1 dismissals skip it. Option 0 does
            // nothing, and any other value opens PurchaseDialog22.
            @Override public void onDismiss(int option) {
              switch (option) {
                case 1:
                  if (!PrefManager.getFirstOpen(MainActivity.this)) {

                    PrefManager.saveFirstOpen(MainActivity.this, true);
                    startActivity(new Intent(MainActivity.this, SubScreen31.class).addFlags(
                        FLAG_ACTIVITY_NEW_TASK));
                  }
                  break;
                case 0:
                  break;
                default:
                  new PurchaseDialog22(MainActivity.this).show();
              }
            }
          };
          dialog21.show();
        }
      } else {
        Toast.makeText(this, "No photo selected", Toast.LENGTH_SHORT).show();
      }
    } else {
      if (showMode == ShowMode.ALBUM_DETAIL) {
        closeDetailAlbum();
      }
      showMode = ShowMode.PHOTO;
      actionLeft.setSelected(false);
      actionRight.setSelected(true);
      headerScanRs.setTextLeft("Photos");
      recyclerResult.removeItemDecorationAt(0);
      // The Photos tab uses the four-column grid with even padding of 10 on every side.
      recyclerResult.setPadding(10, 10, 10, 10);
      recyclerResult.addItemDecoration(new GridItemDecoration(10, 4));
      recyclerResult.setLayoutManager(layoutManager4);
      imageAdapter.changeMode(ImageAdapter.TYPE_PHOTO);
    }
  }

  /**
   * A reverse circular reveal shrinks the overlay from the full diagonal down to 0 at the screen
   * centre; the overlay becomes GONE only at the end, so it stays drawn while shrinking.
   */
  private void closeLayoutAction() {
    int x = layoutHomePage.getWidth() / 2;
    int y = layoutHomePage.getHeight() / 2;
    // The radius is the full screen diagonal, for example about 2203 for 1080x1920, which covers
    // the screen from any centre point, including the scan button.
    float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
    Animator anim =
        ViewAnimationUtils.createCircularReveal(layoutAction, x, y, radius, 0f);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        layoutAction.setVisibility(View.GONE);
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  private void openScanningScreen() {
    // The reveal centre is the button's midpoint in parent coordinates; for getX() 100 and width
    // 200, x is 100 + 200/2 = 200.
    int x = (int) (scanButton.getX() + scanButton.getWidth() / 2);
    int y = (int) (scanButton.getY() + scanButton.getHeight() / 2);
    float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
    Animator anim = ViewAnimationUtils.createCircularReveal(layoutScanning, x, y, 0f, radius);

    anim.addListener(new AnimatorListenerAdapter() {
      // The layer is made visible at the start because a reveal on a GONE view shows nothing;
      // maskScanning covers the layer only while it grows.
      @Override public void onAnimationStart(Animator animation) {
        layoutScanning.setVisibility(View.VISIBLE);
        findViewById(R.id.maskScanning).setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {
        // Result state is reset before scanning so new images land in empty adapters. The URI is
        // set again because stopPlayback at the end of a previous scan released the player.
        initResultScreen();
        startScanner();
        findViewById(R.id.maskScanning).setVisibility(View.GONE);
        initVideoScanning();
        videoScanning.start();
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  /**
   * Grows the result layer from the centre over the scanning layer, which is hidden only once it
   * is fully covered.
   */
  private void openResultScreen() {
    int x = layoutHomePage.getWidth() / 2;
    int y = layoutHomePage.getHeight() / 2;
    float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
    Animator anim = ViewAnimationUtils.createCircularReveal(layoutResult, x, y, 0f, radius);

    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        layoutResult.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {
        layoutScanning.setVisibility(View.GONE);
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  /**
   * True exactly while the last onSelectPhotoChange reported a count above 0; it decides whether
   * the bottom buttons act as tabs or as Delete/Restore.
   */
  boolean deleteRestoreMode = false;

  /**
   * The adapters call this with their selection count, and this class calls it with 0 to reset.
   * For a count above 0 the title becomes "N selected", and select-all shows as checked when N
   * equals the item count, for example 12 of 12.
   */
  @Override public void onSelectPhotoChange(int size) {
    deleteRestoreMode = size > 0;
    headerScanRs.setSelectMode(deleteRestoreMode);
    if (deleteRestoreMode) {
      actionLeft.setSelected(false);
      actionRight.setSelected(true);
      actionLeft.setText("Delete");
      actionRight.setText("Restore");
      actionLeft.setIcon(R.drawable.ic_delete);
      actionRight.setIcon(R.drawable.ic_restore);
      headerScanRs.setTitle(size + " selected");
      boolean b = showMode == ShowMode.ALBUM_DETAIL ? albumDetailAdapter.getItemCount() == size
          : imageAdapter.getItemCount() == size;
      headerScanRs.changeSelectAll(b);
    } else {
      actionLeft.setText("Album");
      actionRight.setText("Photo");
      headerScanRs.setTitle("");
      // With nothing selected, an open album keeps its folder name as the title, hides the left
      // header text and highlights Album; otherwise the highlighted tab follows showMode.
      if (showMode == ShowMode.ALBUM_DETAIL) {
        headerScanRs.visibilityTextLeft(View.GONE);
        headerScanRs.setTitle(currentFolderName);
        actionLeft.setSelected(true);
        actionRight.setSelected(false);
      } else {
        if (showMode == ShowMode.PHOTO) {
          actionLeft.setSelected(false);
          actionRight.setSelected(true);
        } else {
          actionLeft.setSelected(true);
          actionRight.setSelected(false);
        }
      }
    }
  }

  /**
   * Kept so that onBackPressed and onDestroy can cancel a scan that is still running.
   */
  Scanner scanner;

  private void startScanner() {
    Log.e("Start Scanner", "" + System.currentTimeMillis());
    // onImageAdded and onFolderAdded switch to the UI thread before touching the adapter; size is
    // the running count shown in the progress text.
    scanner = new Scanner(new ScanProgress() {
      @Override public void onImageAdded(String uri, int size) {
        runOnUiThread(() -> {
          imageAdapter.addSingleImage(uri);
          progressScanTv.setText("Scanned " + size + " photos");
        });
      }

      @Override public void onFolderAdded(ArrayMap<String, HashSet<String>> map) {
        runOnUiThread(() -> {
          imageAdapter.setAlbum(map);
        });
      }

      // Ends the looping video, then reveals the results; openResultScreen hides the scanning
      // layer when its reveal finishes.
      @Override public void onScanPhotoDone() {
        videoScanning.stopPlayback();

        openResultScreen();
      }
    });
    // The scan starts at the root of external storage. THREAD_POOL_EXECUTOR lets it run alongside
    // other tasks instead of queuing behind them on AsyncTask's default serial executor.
    scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
        Environment.getExternalStorageDirectory());
  }

  /**
   * Set when an album opens and cleared to "" when it closes; onDeleteDone uses the path to find
   * the album in imageAdapter.
   */
  String currentFolderPath, currentFolderName;

  /**
   * A tap is ignored while an album is already open, so a second tap during the slide cannot
   * reload it. The title is the path's last segment, so /storage/emulated/0/DCIM/Camera gives
   * "Camera".
   */
  @Override public void onSelectAlbum(String path, HashSet<String> set) {
    if (showMode == ShowMode.ALBUM_DETAIL) return;
    showMode = ShowMode.ALBUM_DETAIL;
    currentFolderPath = path;
    File f = new File(path);
    currentFolderName = f.getName();
    headerScanRs.setTitle(currentFolderName);
    headerScanRs.visibilityTextLeft(View.GONE);
    headerScanRs.changeSelectAll(false);
    albumDetailAdapter.clearAndAddImage(set);

    // The grid is placed one screen width to the right before it turns visible, so its first frame
    // does not flash at 0; it then slides from width to 0 over 300 ms.
    recyclerAlbum.setTranslationX(layoutHomePage.getWidth());
    ValueAnimator anim = ValueAnimator.ofInt(layoutHomePage.getWidth(), 0);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setDuration(300);
    anim.addUpdateListener(valueAnimator -> {
      int animProgress = (Integer) valueAnimator.getAnimatedValue();
      recyclerAlbum.setTranslationX(animProgress);
    });
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        recyclerAlbum.setVisibility(View.VISIBLE);
      }
    });
    anim.start();
  }

  /**
   * Clears the current view's selection, then resets the header and buttons through
   * onSelectPhotoChange(0).
   */
  @Override public void onLeftHeaderClick() {
    if (showMode == ShowMode.ALBUM_DETAIL) {
      albumDetailAdapter.removeAllSelect();
    } else if (showMode == ShowMode.PHOTO) {
      imageAdapter.removeAllSelect();
    }
    onSelectPhotoChange(0);
  }

  /**
   * The select-all toggle sets the title directly: "N selected" with N as the full item count, or,
   * when deselecting, the folder name in an album and blank elsewhere.
   */
  @Override public void onRightHeaderClick(boolean selectAll) {
    if (showMode == ShowMode.ALBUM_DETAIL) {
      if (selectAll) {
        albumDetailAdapter.selectAllPhoto();
        headerScanRs.setTitle(albumDetailAdapter.getItemCount() + " selected");
      } else {
        albumDetailAdapter.removeAllSelect();
        headerScanRs.setTitle(currentFolderName);
      }
    } else {
      if (selectAll) {
        imageAdapter.selectAllPhoto();
        headerScanRs.setTitle(imageAdapter.getItemCount() + " selected");
      } else {
        imageAdapter.removeAllSelect();
        headerScanRs.setTitle("");
      }
    }
  }

  /**
   * ALBUM is the album grid, PHOTO the all-photos grid, and ALBUM_DETAIL an album open over the
   * grid; the click, selection and delete handlers all branch on it.
   */
  ShowMode showMode = ShowMode.ALBUM;
  TextView actionStatusTV;
  AppCompatImageView icActionStatus;
  CustomProgress progressAction;

  /**
   * Called before each scan. It returns to the Album tab with empty adapters, and
   * onSelectPhotoChange(0) restores the tab labels.
   */
  private void initResultScreen() {
    showMode = ShowMode.ALBUM;
    deleteRestoreMode = false;
    onSelectPhotoChange(0);
    headerScanRs.setTextLeft("Album");
    headerScanRs.setTitle("");
    albumDetailAdapter.resetData();
    imageAdapter.resetData();
    imageAdapter.changeMode(ImageAdapter.TYPE_ALBUM);
    recyclerResult.setLayoutManager(layoutManager2);
  }

  /**
   * The selection handed to Restore is chosen by showMode when the overlay finishes revealing, not
   * when the dialog was confirmed.
   */
  public void restorePhotos() {
    actionStatusTV.setText("Restoring..");
    progressAction.setAnim(this);
    showLayoutAction(() -> {
      if (showMode == ShowMode.ALBUM_DETAIL) {
        new Restore(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            albumDetailAdapter.selectedPhoto);
      } else {
        new Restore(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            imageAdapter.selectedPhoto);
      }
    });
  }

  /**
   * Holds the number of photos sent to Delete, or -1 when none is pending; onDeleteDone compares
   * it with the item count to tell whether everything in the view was deleted.
   */
  int numberImageDelete = -1;

  public void deletePhotos() {
    actionStatusTV.setText("Deleting..");
    progressAction.setAnim(this);
    showLayoutAction(() -> {
      if (showMode == ShowMode.ALBUM_DETAIL) {
        numberImageDelete = albumDetailAdapter.selectedPhoto.size();
        new Delete(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            albumDetailAdapter.selectedPhoto);
      } else {
        numberImageDelete = imageAdapter.selectedPhoto.size();
        new Delete(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
            imageAdapter.selectedPhoto);
      }
    });
  }

  /**
   * The runnable is posted to the main thread only after the reveal ends, so a task starts once
   * the overlay covers the screen; this method is only called from the UI thread, where new
   * Handler() binds.
   */
  private void showLayoutAction(Runnable runnable) {
    int x = layoutHomePage.getWidth() / 2;
    int y = layoutHomePage.getHeight() / 2;
    float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
    Animator anim = ViewAnimationUtils.createCircularReveal(layoutAction, x, y, 0f, radius);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        layoutAction.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animator animation) {
        new Handler().post(runnable);
      }
    });
    anim.setDuration(500);
    anim.start();
  }

  /**
   * Stops the spinner and shows the count; the overlay stays until it is tapped or back is
   * pressed.
   */
  @Override public void onRestoreDone(int size) {
    progressAction.cancelAnim();
    icActionStatus.setImageResource(R.drawable.ic_action_done);
    actionStatusTV.setText("Done. " + size + " photos restored.\nPlease check in your gallery");
  }

  /**
   * Brings the grids in line with what was deleted. If the whole view was deleted, the Photos tab
   * resets imageAdapter, and an album is removed before its detail view closes. Otherwise only the
   * selected items are removed.
   */
  @Override public void onDeleteDone(int size) {
    progressAction.cancelAnim();
    icActionStatus.setImageResource(R.drawable.ic_action_done);
    actionStatusTV.setText("Done. " + size + " photos deleted.\nPlease check in your gallery");
    if (showMode == ShowMode.PHOTO) {
      if (numberImageDelete == imageAdapter.getItemCount()) {
        numberImageDelete = -1;
        imageAdapter.resetData();
      } else {
        imageAdapter.deleteSelected();
      }
      onSelectPhotoChange(0);
    } else if (showMode == ShowMode.ALBUM_DETAIL) {
      if (numberImageDelete == albumDetailAdapter.getItemCount()) {
        numberImageDelete = -1;
        imageAdapter.removeAlbum(currentFolderPath);
        // The album's photos are also removed from the all-photos list, so the Photos tab does not
        // keep deleted files.
        imageAdapter.removeInAllImage(albumDetailAdapter.selectedPhoto);
        closeDetailAlbum();
      } else {
        // imageAdapter is updated from the current selection before albumDetailAdapter deletes its
        // items and onLeftHeaderClick clears the selection.
        imageAdapter.removeImageInAlbum(currentFolderPath, albumDetailAdapter.selectedPhoto);
        imageAdapter.removeInAllImage(albumDetailAdapter.selectedPhoto);
        albumDetailAdapter.deleteSelected();
        onLeftHeaderClick();
      }
    }
  }

  /**
   * Only pauses the video; onResume restarts it while the scanning layer is visible.
   */
  @Override protected void onPause() {
    super.onPause();
    if (videoScanning.isPlaying()) videoScanning.pause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // A pause leaves a running scan going, so the result screen opens when it ends; only the
    // activity's end cancels it.
    if (layoutScanning.getVisibility() == View.VISIBLE && scanner != null
        && scanner.getStatus() == AsyncTask.Status.RUNNING) {
      scanner.cancel(true);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Restarts the paused scanning video when returning while a scan is on screen.
    if (layoutScanning.getVisibility() == View.VISIBLE) {
      videoScanning.requestFocus();
      videoScanning.start();
    }
    if (show12) {
      show12 = false;
      new SubScreen12(this).show();
    }
  }

  /**
   * Slides the album grid off to the right over 300 ms. State resets at the start so the header
   * and buttons revert at once, while the data is cleared and the grid hidden only once it is off
   * screen.
   */
  private void closeDetailAlbum() {
    ValueAnimator anim = ValueAnimator.ofInt(0, layoutHomePage.getWidth());
    anim.setInterpolator(new DecelerateInterpolator());
    anim.setDuration(300);
    anim.addUpdateListener(valueAnimator -> {
      int animProgress = (Integer) valueAnimator.getAnimatedValue();
      recyclerAlbum.setTranslationX(animProgress);
    });
    anim.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationStart(Animator animation) {
        showMode = ShowMode.ALBUM;
        deleteRestoreMode = false;
        currentFolderName = "";
        currentFolderPath = "";
        onSelectPhotoChange(0);
      }

      @Override public void onAnimationEnd(Animator animation) {
        albumDetailAdapter.resetData();
        recyclerAlbum.setVisibility(View.GONE);
      }
    });
    anim.start();
  }

  /**
   * Closes the top layer first: the action overlay, then a running scan (cancelled as the layer
   * shrinks), then an open album, then the result layer. If the scanning layer is visible but its
   * scan is no longer running, the checks pass to the result layer. The activity finishes only
   * when no layer is showing.
   */
  @Override public void onBackPressed() {
    if (layoutAction.getVisibility() == View.VISIBLE) {
      closeLayoutAction();
    } else if (layoutScanning.getVisibility() == View.VISIBLE && scanner != null
        && scanner.getStatus() == AsyncTask.Status.RUNNING) {
      scanner.cancel(true);
      int x = layoutHomePage.getWidth() / 2;
      int y = layoutHomePage.getHeight() / 2;
      float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
      Animator anim =
          ViewAnimationUtils.createCircularReveal(layoutScanning, x, y, radius, 0f);
      anim.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          layoutScanning.setVisibility(View.GONE);
        }
      });
      anim.setDuration(500);
      anim.start();
    } else if (layoutResult.getVisibility() == View.VISIBLE) {
      if (showMode == ShowMode.ALBUM_DETAIL) {
        closeDetailAlbum();
      } else {
        int x = layoutHomePage.getWidth() / 2;
        int y = layoutHomePage.getHeight() / 2;
        float radius = (float) Math.hypot(layoutHomePage.getWidth(), layoutHomePage.getHeight());
        Animator anim =
            ViewAnimationUtils.createCircularReveal(layoutResult, x, y, radius, 0f);

        anim.addListener(new AnimatorListenerAdapter() {
          @Override public void onAnimationEnd(Animator animation) {
            layoutResult.setVisibility(View.GONE);
          }
        });
        anim.setDuration(500);
        anim.start();
      }
    } else {
      super.onBackPressed();
    }
  }
}
