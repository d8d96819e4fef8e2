/*
 * The view is hidden at construction and shown or hidden with show and dismiss. Each side, loading
 * (1) and unloading (2), has its own time label, weight field, unit label, photo and delete
 * button, and the which parameter selects between them. The view keeps only the photo URLs, so
 * that a delete can tell its listener which photo went away. Each user action goes to one optional
 * listener, and any listener left unset is skipped silently.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Paper ticket report of a waybill: for loading (1) and unloading (2) a time, a net weight in the
 * order's unit and a photo. Every change is reported to its listener; the page keeps the values,
 * takes and uploads the photos, and submits when submitAudit is reported.
 */
public class ReportTicketView extends LinearLayout implements View.OnClickListener {

    /**
     * Every public method compares which only against LOADING, so any value other than 1 selects
     * the unloading side; for example, which 3 acts on unloading.
     */
    private static final int LOADING = 1;
    private static final int UNLOAD = 2;

    private final TextView txt_loading_time;
    private final TextView txt_unload_time;
    private final EditText edit_loading_suttle;
    private final EditText edit_unload_suttle;
    private final TextView txt_loading_unit;
    private final TextView txt_unload_unit;
    private final ImageView image_loading_photo;
    private final ImageView image_unload_photo;
    private final ImageView btn_loading_delete;
    private final ImageView btn_unload_delete;
    /**
     * The URL last given to setBitmap for each side, null or empty when the placeholder is shown;
     * read when the delete button is tapped.
     */
    private String mLoadingUrl;
    private String mUnloadUrl;

    private OnLoadingTimeChooseListener onLoadingTimeChooseListener;
    private OnUnloadTimeChooseListener onUnloadTimeChooseListener;
    private OnLoadingSuttleListener onLoadingSuttleListener;
    private OnUnloadSuttleListener onUnloadSuttleListener;
    private OnLoadingCameraListener onLoadingCameraListener;
    private OnUnloadCameraListener onUnloadCameraListener;
    private OnDeleteLoadingPhotoListener onDeleteLoadingPhotoListener;
    private OnDeleteUnloadPhotoListener onDeleteUnloadPhotoListener;
    private OnSubmitAuditListener onSubmitAuditListener;

    public ReportTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes the layout's children children of this
        // LinearLayout, and it must happen before the findViewById calls below.
        setBackgroundColor(ContextCompat.getColor(context, R.color.zh_color_FFFFFF));
        LayoutInflater.from(context).inflate(R.layout.layout_report_ticket_view, this, true);
        txt_loading_time = findViewById(R.id.txt_loading_time);
        txt_unload_time = findViewById(R.id.txt_unload_time);
        edit_loading_suttle = findViewById(R.id.edit_loading_suttle);
        edit_unload_suttle = findViewById(R.id.edit_unload_suttle);
        txt_loading_unit = findViewById(R.id.txt_loading_unit);
        txt_unload_unit = findViewById(R.id.txt_unload_unit);
        image_loading_photo = findViewById(R.id.image_loading_photo);
        image_unload_photo = findViewById(R.id.image_unload_photo);
        btn_loading_delete = findViewById(R.id.btn_loading_delete);
        btn_unload_delete = findViewById(R.id.btn_unload_delete);

        findViewById(R.id.lay_loading_time).setOnClickListener(this);
        findViewById(R.id.lay_unload_time).setOnClickListener(this);
        findViewById(R.id.btn_loading_camera).setOnClickListener(this);
        findViewById(R.id.btn_unload_camera).setOnClickListener(this);
        findViewById(R.id.btn_ticket_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ticket_submit).setOnClickListener(this);
        btn_loading_delete.setOnClickListener(this);
        btn_unload_delete.setOnClickListener(this);
        // One watcher per weight field, tagged with its side, so both fields share one class.
        edit_loading_suttle.addTextChangedListener(new SuttleWatcher(LOADING));
        edit_unload_suttle.addTextChangedListener(new SuttleWatcher(UNLOAD));
        // Starts hidden; the page must call show().
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * @param which 1 loading, 2 unloading
     */
    public void setTimeText(String time, int which) {
        (which == LOADING ? txt_loading_time : txt_unload_time).setText(time);
    }

    /**
     * Fills the net weight; the listener hears it as if typed.
     */
    public void setSuttle(String suttle, int which) {
        (which == LOADING ? edit_loading_suttle : edit_unload_suttle).setText(suttle);
    }

    /**
     * Loading and unloading always show the same unit.
     */
    public void setUnit(String unit) {
        txt_loading_unit.setText(unit);
        txt_unload_unit.setText(unit);
    }

    /**
     * Shows a photo already on the server, which can be deleted.
     */
    public void setUrl(String url, int which) {
        // The delete button is shown only when url is non-empty, so an empty url shows the
        // placeholder with no delete button.
        setBitmap(url, which);
        btnDeleVisibility(!ZHStringHelper.isNullOrEmpty(url), which);
    }

    /**
     * Shows the photo at url, or the empty picture when url is empty.
     */
    public void setBitmap(String url, int which) {
        // The URL is stored even when empty, so a later delete reports exactly what was shown.
        ImageView image = which == LOADING ? image_loading_photo : image_unload_photo;
        if (which == LOADING) {
            mLoadingUrl = url;
        } else {
            mUnloadUrl = url;
        }
        if (ZHStringHelper.isNullOrEmpty(url)) {
            // Each side has its own placeholder picture when there is no photo.
            image.setImageResource(which == LOADING ? R.drawable.zh_pic_loading : R.drawable.zh_pic_unloadx);
        } else {
            ZHGlideUtils.loadUrl(getContext(), url, image);
        }
    }

    public void btnDeleVisibility(boolean visible, int which) {
        (which == LOADING ? btn_loading_delete : btn_unload_delete).setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_loading_time) {
            chooseTime(LOADING);
        } else if (id == R.id.lay_unload_time) {
            chooseTime(UNLOAD);
        } else if (id == R.id.btn_loading_camera) {
            if (onLoadingCameraListener != null) {
                onLoadingCameraListener.loadingCamera();
            }
        } else if (id == R.id.btn_unload_camera) {
            if (onUnloadCameraListener != null) {
                onUnloadCameraListener.unloadCamera();
            }
        } else if (id == R.id.btn_loading_delete) {
            // The URL is read before setBitmap(null, ...) clears the field; read afterwards, the
            // listener would always get null.
            String url = mLoadingUrl;
            setBitmap(null, LOADING);
            // Deleting only clears the view and informs the listener; removing the photo anywhere
            // else is left to the listener.
            btnDeleVisibility(false, LOADING);
            if (onDeleteLoadingPhotoListener != null) {
                onDeleteLoadingPhotoListener.deleteLoadingPhoto(url);
            }
        } else if (id == R.id.btn_unload_delete) {
            String url = mUnloadUrl;
            setBitmap(null, UNLOAD);
            btnDeleVisibility(false, UNLOAD);
            if (onDeleteUnloadPhotoListener != null) {
                onDeleteUnloadPhotoListener.deleteUnloadPhoto(url);
            }
        } else if (id == R.id.btn_ticket_cancel) {
            // Cancel only hides the view; entered times, weights and photos stay in place for the
            // next show().
            dismiss();
        } else if (id == R.id.btn_ticket_submit) {
            // Submit does no validation here; it only signals the listener.
            if (onSubmitAuditListener != null) {
                onSubmitAuditListener.submitAudit();
            }
        }
    }

    /**
     * Picks a time up to now (year, month, day, hour, minute) and shows it.
     */
    private void chooseTime(final int which) {
        Calendar startTime = Calendar.getInstance();
        // The earliest selectable time is January 1 of last year at 00:00 (month 0 is January);
        // for example, while the current year is Y, the range runs from Jan 1 of Y-1 to now.
        startTime.set(startTime.get(Calendar.YEAR) - 1, 0, 1, 0, 0);
        // The chosen date is formatted once, and the same string is shown in the label and passed
        // to the side's listener.
        TimePickerView picker = new TimePickerBuilder(getContext(), (date, v) -> {
            String time = ZHDateTimeUtils.getTime(date);
            setTimeText(time, which);
            if (which == LOADING && onLoadingTimeChooseListener != null) {
                onLoadingTimeChooseListener.onLoadingTimeChoose(time);
            } else if (which == UNLOAD && onUnloadTimeChooseListener != null) {
                onUnloadTimeChooseListener.onUnloadTimeChoose(time);
            }
        })
                .setRangDate(startTime, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        // The picker is created anew on each tap.
        picker.show(this);
    }

    /**
     * One class serves both weight fields; which picks the listener to call.
     */
    private class SuttleWatcher implements TextWatcher {
        private final int which;

        SuttleWatcher(int which) {
            this.which = which;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This runs after every edit, including text set through setSuttle and clearing the
            // field, which delivers "".
            if (which == LOADING && onLoadingSuttleListener != null) {
                onLoadingSuttleListener.loadingSuttle(s.toString());
            } else if (which == UNLOAD && onUnloadSuttleListener != null) {
                onUnloadSuttleListener.unloadSuttle(s.toString());
            }
        }
    }

    /**
     * Each setter replaces the previous listener, and passing null turns that event off.
     */
    public void setOnLoadingTimeChooseListener(OnLoadingTimeChooseListener listener) {
        onLoadingTimeChooseListener = listener;
    }

    public void setOnUnloadTimeChooseListener(OnUnloadTimeChooseListener listener) {
        onUnloadTimeChooseListener = listener;
    }

    public void setOnLoadingSuttleListener(OnLoadingSuttleListener listener) {
        onLoadingSuttleListener = listener;
    }

    public void setOnUnloadSuttleListener(OnUnloadSuttleListener listener) {
        onUnloadSuttleListener = listener;
    }

    public void setOnLoadingCameraListener(OnLoadingCameraListener listener) {
        onLoadingCameraListener = listener;
    }

    public void setOnUnloadCameraListener(OnUnloadCameraListener listener) {
        onUnloadCameraListener = listener;
    }

    public void setOnDeleteLoadingPhotoListener(OnDeleteLoadingPhotoListener listener) {
        onDeleteLoadingPhotoListener = listener;
    }

    public void setOnDeleteUnloadPhotoListener(OnDeleteUnloadPhotoListener listener) {
        onDeleteUnloadPhotoListener = listener;
    }

    public void setOnSubmitAuditListener(OnSubmitAuditListener listener) {
        onSubmitAuditListener = listener;
    }

    public interface OnLoadingTimeChooseListener {
        void onLoadingTimeChoose(String loadingTime);
    }

    public interface OnUnloadTimeChooseListener {
        void onUnloadTimeChoose(String unloadTime);
    }

    public interface OnLoadingSuttleListener {
        void loadingSuttle(String loadingSuttle);
    }

    public interface OnUnloadSuttleListener {
        void unloadSuttle(String unloadSuttle);
    }

    public interface OnLoadingCameraListener {
        void loadingCamera();
    }

    public interface OnUnloadCameraListener {
        void unloadCamera();
    }

    /**
     * Receives the URL shown before the delete, which may be null or empty if the delete button
     * was made visible through btnDeleVisibility without a photo.
     */
    public interface OnDeleteLoadingPhotoListener {
        void deleteLoadingPhoto(String loadingPhoto);
    }

    public interface OnDeleteUnloadPhotoListener {
        void deleteUnloadPhoto(String unloadPhoto);
    }

    public interface OnSubmitAuditListener {
        void submitAudit();
    }
}
