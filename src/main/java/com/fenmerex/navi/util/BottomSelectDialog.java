/*
 * Builds a bottom sheet dialog from a list of BottomSelectButtonModel rows, each showing text, a
 * colour and an optional icon, placed above the cancel button of the inflated layout. The Builder
 * collects the rows and the listener. create() inflates one row view per model with a one-pixel
 * divider after it, and reports the tapped row's position to BottomSelectListener. Cancel
 * dismisses the dialog.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.model.BottomSelectButtonModel;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

/**
 * @ClassName: BottomSelectDialog
 * @Description: 底部选择按钮的dialog
 */

public class BottomSelectDialog extends Dialog {

    public BottomSelectDialog(Context context) {
        super(context);
    }

    public BottomSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface BottomSelectListener {
        void onButtonClick(int index);
    }

    public static class Builder {
        private Context context;
        private String title;
        private BottomSelectListener bottomSelectListener;
        private ArrayList<BottomSelectButtonModel> btnModels = new ArrayList<>();
        private int textColor = R.color.fdnavi_dialog_bottom_blue;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The model is inserted at position 0, so it becomes the first row no matter when this is
         * called, and every button's reported index shifts up by one.
         */
        public Builder setTitle(BottomSelectButtonModel bottomSelectButtonModel) {
            btnModels.add(0, bottomSelectButtonModel);
            return this;
        }

        public Builder setButtons(ArrayList<BottomSelectButtonModel> list) {
            btnModels.addAll(list);
            return this;
        }

        /**
         * create() takes each row's colour from its own model.
         */
        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setBottomSelectListener(BottomSelectListener bottomSelectListener) {
            this.bottomSelectListener = bottomSelectListener;
            return this;
        }


        public BottomSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final BottomSelectDialog dialog = new BottomSelectDialog(context, R.style
                    .fdnavi_transparentFrameWindowStyle);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.fdnavi_fddialog_bottom_seleted, null);
            Button button = (Button) layout.findViewById(R.id.btn_canel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Rows go in at child positions 2i and dividers at 2i+1, ahead of the children already
            // in the inflated layout. With two models the order is row0, divider, row1, divider,
            // then the layout's own views.
            for (int i = 0; i < btnModels.size(); i++) {
                String text = btnModels.get(i).getText();
                final int index = i;
                LinearLayout layoutBtn = (LinearLayout) inflater.inflate(R.layout.fdnavi_fddialog_bottom_seleted_btn, null);
                TextView textButton = (TextView) layoutBtn.findViewById(R.id.textView);
                textButton.setText(text);
                // getTextColor is a colour resource id, resolved through the context's resources.
                textButton.setTextColor(context.getResources().getColor(btnModels.get(i).getTextColor()));
                textButton.getPaint().setTextSize(context.getResources().getDimension(R.dimen.fdnavi_sp_14));
                ImageView imageView = (ImageView) layoutBtn.findViewById(R.id.imageview);
                // An image value of 0 means the row has no icon.
                if(btnModels.get(i).getImage() != 0) {
                    imageView.setImageResource(btnModels.get(i).getImage());
                } else {
                    // 没有图片时隐藏图标
                    imageView.setVisibility(View.GONE);
                }
                layoutBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is the row's position in btnModels, with a setTitle row
                        // counted as 0. The listener must be set before a row is tapped, and
                        // tapping a row does not dismiss the dialog.
                        bottomSelectListener.onButtonClick(index);
                    }
                });
                layout.addView(layoutBtn, i * 2);
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundResource(R.color.fdnavi_dialog_more_line);
                layout.addView(view, i * 2 + 1);
            }
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
