/*
 * Edits a nickname passed in the nickname extra, with close, save and clear actions handled by
 * separate listeners that are given this activity. The save button starts hidden, and a text
 * watcher follows the edits.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.garrato.kaka.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNicknameActivity extends KKBaseActivity {

    EditText nicknameEdit;
    private ImageView clearButton;
    TextView saveButton;
    String nickname;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editnickname);
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.edit_profile_nickName);
        nicknameEdit = (EditText) findViewById(R.id.edt_edit_nickname);
        clearButton = (ImageView) findViewById(R.id.imgView_clear);
        saveButton = (TextView) findViewById(R.id.btn_top_right);

        nickname = getIntent().getStringExtra("nickname");
        // A missing extra leaves the field empty.
        if (nickname != null) {
            nicknameEdit.setText(nickname);
        }
    }

    @Override
    protected void addViewAction() {
        nicknameEdit.addTextChangedListener(new EditNicknameTextWatcher(this));
        setLeftPic(R.drawable.icon_withe_title_back,
                new EditNicknameCloseListener(this));
        setRightText(R.string.edit_profile_save, new EditNicknameSaveListener(
                this));
        saveButton.setVisibility(View.INVISIBLE);

        clearButton.setOnClickListener(new EditNicknameClearListener(this));

    }

    final String filterNickname(String nickname) {
        Pattern pattern = Pattern.compile("[ \n\t@#]");
        Matcher m = pattern.matcher(nickname);
        nickname = m.replaceAll("").trim();
        return nickname;
    }


}
