/*
 * Shows the user's profile from the UserP parameter and lets the user change avatar, nickname and
 * sex, bind a phone or bank card, copy the user number and open the blacklist. Nickname and sex
 * are edited in EditNicknameActivity and EditSexActivity, and their results update the labels and
 * fields. The phone and bank screens instead trigger presenter.loadUserInfo, and showUser takes a
 * fresh UserP. Saving copies the fields into user and sends it through presenter.saveUser.
 * showResult then returns the saved user to the caller with result code 2.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.api.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserP;
import com.app.ui.BaseWidget;
import com.app.widget.CircleImageView;
import com.garrato.callback.ProfileView;
import com.garrato.kaka.app.R;
import com.garrato.model.UserPresenter;

public class EditProfileActivity extends CameraActivity implements
        View.OnClickListener, ProfileView {
    private View avatarLayout;
    private View nicknameLayout;
    private View sexLayout;
    private View blacklistLayout;
    private View securityLayout;
    private View securityPhoneLayout;
    private View securityBankLayout;

    private TextView phoneStatusText;
    private TextView bankStatusText;

    TextView nicknameText;
    private TextView sexText;
    private TextView userNumText;
    CircleImageView avatarImage;

    UserPresenter presenter;

    /**
     * Avatar address that saveProfile writes back into user; initViews loads it from the
     * parameter.
     */
    String avatarUrl;

    /**
     * 0 shows female and any other value shows male. initViews replaces this default with the
     * user's value, and saveProfile writes it back.
     */
    int sex = 1;

    UserP user = null;

    String pendingNickname = null;

    /**
     * Set when a sub-activity result changes the nickname or carries a sex differing from user's.
     */
    boolean userChanged = false;

    private ResultCallback<String> pictureCallback = new EditProfileUploadCallback(
            this);

    

    /**
     * Requires user to be loaded. Returns true when the phone is bound. Otherwise it shows a
     * notice whose confirm button goes to a dismiss listener and returns false, so the bank card
     * screens open only once a phone is bound.
     */
    private boolean checkMobileBound() {
        if (user.isMobile_authed()) {
            return true;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.security_you_are_not_bound_to_the_mobile_phone_number_oh_the_binding_of_the_mobile_phone_number_to_bind_bank_card);
        dialog.setPositiveButton(R.string.confirm,
                new EditProfileDialogDismissListener(this));
        dialog.show();
        return false;
    }

    @Override
    protected Presenter getPresenter() {
        if (presenter == null) {
            presenter = new UserPresenter(this);
        }
        return presenter;
    }
    
    @Override
    protected void addViewAction() {
        setLeftPic(R.drawable.icon_withe_title_back, this);

        avatarImage.setOnClickListener(this);
        userNumText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        securityPhoneLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        securityBankLayout.setOnClickListener(this);
        blacklistLayout.setOnClickListener(this);
        setRightText(R.string.edit_profile_save, new EditProfileSaveListener(
                this));
    }
    
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editprofile);
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.edit_profile);

        initViews();
    }

    

    private void initViews() {

        avatarLayout = findViewById(R.id.layout_avatar);
        nicknameLayout = findViewById(R.id.layout_nickname);
        sexLayout = findViewById(R.id.layout_sex);
        blacklistLayout = findViewById(R.id.layout_blacklist);
        securityLayout = findViewById(R.id.layout_security);
        securityPhoneLayout = findViewById(R.id.layout_security_phone);
        securityBankLayout = findViewById(R.id.layout_security_bank);

        phoneStatusText = (TextView) findViewById(R.id.txt_security_phone);
        bankStatusText = (TextView) findViewById(R.id.txt_security_bank);

        nicknameText = (TextView) findViewById(R.id.edt_edit_nickname);
        userNumText = (TextView) findViewById(R.id.edt_userNum);
        avatarImage = (CircleImageView) findViewById(R.id.img_avtart);
        sexText = (TextView) findViewById(R.id.txt_sex);

        // Without a user the screen closes, and return skips the label setup that would
        // dereference null.
        user = (UserP) getParam();

        if (user == null) {
            finish();
            return;
        }

        nicknameText.setText(user.getNickname());
        if (user.getSex() == 0) {
            sexText.setText(R.string.female);
        } else {
            sexText.setText(R.string.male);
        }

        sex = user.getSex();
        // The number is shown with a trailing space, while the clipboard copy in onClick uses the
        // bare id.
        userNumText.setText(String.valueOf(user.getId()) + " ");
        avatarUrl = user.getAvatar_url();
        // With no URL the image view keeps what the layout gives it.
        if (avatarUrl != null) {
            ImagePresenter av = new ImagePresenter(R.drawable.avatar_default);
            av.loadImageWithCache(avatarUrl, avatarImage);
        }

        // Status labels change only for bound accounts; unbound ones keep the layout text.
        if (user.isMobile_authed()) {
            phoneStatusText.setText(R.string.security_account_binding);
        }

        if (user.isBankcard_authed()) {
            bankStatusText.setText(R.string.security_filled_out);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.edt_userNum:
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the bare numeric id as plain text with no clip label.
            cmb.setPrimaryClip(ClipData.newPlainText(null, String
                    .valueOf(user.getId())));
            Toast.makeText(this, getResString(R.string.personal_have_copy),
                    Toast.LENGTH_SHORT).show();
            break;
        case R.id.layout_avatar:
        case R.id.img_avtart:
            // pictureCallback, a ResultCallback<String>, receives the outcome of the capture and
            // crop flow.
            takePicture(pictureCallback, CropActivity.class, 0);
            break;
        case R.id.layout_nickname:
            Intent editNicknameIntent = new Intent();
            editNicknameIntent.setClass(this, EditNicknameActivity.class);
            editNicknameIntent.putExtra("nickname", user.getNickname());
            // Nickname and sex share request code 450, so onActivityResult tells them apart only
            // by which extras the result carries.
            startActivityForResult(editNicknameIntent, 450);
            break;
        case R.id.layout_sex:
            Intent editSexIntent = new Intent();
            editSexIntent.setClass(this, EditSexActivity.class);
            editSexIntent.putExtra("sex", sex);
            startActivityForResult(editSexIntent, 450);
            break;
        case R.id.layout_security_phone:
            goToForResult(BindPhoneActivity.class, null, 451);
            break;
        case R.id.layout_security_bank:
            if (checkMobileBound()) {
                // An existing card opens the update screen and otherwise the add screen opens;
                // both use request code 452.
                if (presenter.isBankcardAuthed()) {
                    goToForResult(BankCardUpdateActivity.class, null, 452);
                } else {
                    goToForResult(BankCardActivity.class, null, 452);
                }
            }
            break;
        case R.id.layout_blacklist:
            goTo(BlackListActivity.class);
            break;
        case R.id.view_top_left:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected BaseWidget onCreateWidget() {
        return null;
    }

    @Override
    public void showResult(BaseProtocol bp) {
        UserP u = (UserP) bp;
        onProfileSaved(u);
    }

    @Override
    public void showToast(String value) {
        // Because progress is hidden first, any toast, including an error, also ends the spinner
        // started in onActivityResult.
        hideProgress();
        super.showToast(value);
    }

    /**
     * Uses result code 2 rather than RESULT_OK, and the caller reads the saved user from the param
     * extra. hideProgress after finish still clears any open progress dialog.
     */
    private void onProfileSaved(UserP user) {
        showToast(R.string.personal_data_saved_successfully);
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param", user);
        intent.putExtras(bundle);

        setResult(2, intent);
        finish();
        hideProgress();

    }

    @Override
    public void saveProfile() {

        // The nickname is reread from the label and trimmed, so a name set in onActivityResult is
        // saved even if showUser has since replaced user.
        String nickname = nicknameText.getText().toString().trim();
        user.setNickname(nickname);
        user.setSex(sex);
        user.setAvatar_url(avatarUrl);

        presenter.saveUser(user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // After binding a phone or card, the whole profile is reloaded with a progress dialog
            // shown.
            if (requestCode == 451 || requestCode == 452) {
                showProgress("");
                presenter.loadUserInfo();
            } else if (data != null) {
                String nickname = data.getStringExtra("nickname");
                // An empty or unchanged nickname is ignored.
                if (!TextUtils.isEmpty(nickname)
                        && !nickname.equals(user.getNickname())) {
                    nicknameText.setText(nickname);
                    user.setNickname(nickname);
                    userChanged = true;
                }
                // -1 marks a missing extra. Only 0 and 1 update the label and the sex field. The
                // comparison is against user.getSex(), not the pending field, and user keeps its
                // old sex until saveProfile copies it in.
                int sex = data.getIntExtra("sex", -1);
                if (sex != user.getSex()) {
                    if (sex == 0) {
                        sexText.setText(R.string.female);
                        this.sex = sex;
                    } else if (sex == 1) {
                        sexText.setText(R.string.male);
                        this.sex = sex;
                    }
                    userChanged = true;
                }
            }
        }
        // The base class receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showUser(UserP user) {
        // Replaces the whole object, dropping edits held only on the old one. saveProfile
        // rereads nickname from the text field and sex from the field, so those still save.
        this.user = user;
        if (this.user.isMobile_authed()) {
            phoneStatusText.setText(R.string.security_account_binding);
        }

        if (this.user.isBankcard_authed()) {
            bankStatusText.setText(R.string.security_filled_out);
        }

    }
}
