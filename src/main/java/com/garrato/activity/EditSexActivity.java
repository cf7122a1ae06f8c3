/*
 * Lets the user pick female (0) or male (1), starting from the sex extra, and shows the save
 * button only after the choice changes. Saving and closing are handled by listeners that are given
 * this activity.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;

public class EditSexActivity extends KKBaseActivity implements View.OnClickListener {

    private View femaleLayout;
    private View maleLayout;
    private ImageView femaleCheck;
    private ImageView maleCheck;
    private TextView saveButton;
    int sex;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editsex);
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.txt_sex);

        femaleLayout = findViewById(R.id.layout_female);
        maleLayout = findViewById(R.id.layout_male);
        femaleCheck = (ImageView) findViewById(R.id.imgView_female);
        maleCheck = (ImageView) findViewById(R.id.imgView_male);
        saveButton = (TextView) findViewById(R.id.btn_top_right);

        // The value is -1 when the extra is missing. Only 1 pre-marks male here; for 0 or -1 the
        // checkmarks stay as the layout sets them.
        sex = getIntent().getIntExtra("sex", -1);
        if (sex == 1) {
            maleCheck.setVisibility(View.VISIBLE);
            femaleCheck.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void addViewAction() {
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);

        setLeftPic(R.drawable.icon_withe_title_back, new EditSexCloseListener(
                this));
        setRightText(R.string.edit_profile_save, new EditSexSaveListener(this));
        // Stays hidden until selectSex records a change.
        saveButton.setVisibility(View.INVISIBLE);

    }

    

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_female:
            selectSex(0);
            break;
        case R.id.layout_male:
            selectSex(1);
            break;
        default:
            break;
        }
    }

    /**
     * Picking the current value again does nothing, so save stays hidden. Starting from -1, either
     * pick counts as a change. For example, tapping female sets sex to 0, shows the female check,
     * hides the male one and reveals save.
     */
    private void selectSex(int sex) {
        if (sex != this.sex) {
            this.sex = sex;
            if (this.sex == 1) {
                maleCheck.setVisibility(View.VISIBLE);
                femaleCheck.setVisibility(View.INVISIBLE);
            } else {
                femaleCheck.setVisibility(View.VISIBLE);
                maleCheck.setVisibility(View.INVISIBLE);
            }
            saveButton.setVisibility(View.VISIBLE);
        }
    }

}
