/*
 * Opens a local office document in a TbsReaderView that fills the root layout, with the file name
 * as the title. getBundle reads the course id, path and name from the arguments, and initView then
 * builds the reader and calls getAgreementByCourseId. With no course id the file opens at once.
 * Otherwise a request on the course id either opens the file or fetches the course's agreements
 * for a sign dialog, and that dialog's answer comes back as a String on the default EventBus to
 * handleSignState. Each display goes through displayFile, which needs the reader view to exist.
 */
package com.quamemex.fq.ui.home.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.warrioren.and.R;
import com.quamemex.fq.base.BaseFragment;
import com.quamemex.fq.bean.AgreementByCourseIdBean;
import com.quamemex.fq.bean.SignBean;
import com.quamemex.fq.dialog.NewLoadingDialog;
import com.quamemex.fq.evenBus.SignEvent;
import com.quamemex.fq.http.BaseCallback;
import com.quamemex.fq.http.NetObserver;
import com.quamemex.fq.http.SingleHttp;
import com.quamemex.fq.widget.TitleView;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a local office file in a TbsReaderView. When a course id is given, the file is shown only
 * once the course's agreement is signed: at once, or after the sign dialog's "success".
 */
public class OfficeFileShowFragment extends BaseFragment implements TbsReaderView.ReaderCallback {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    private TbsReaderView mTbsReaderView;
    /**
     * Scratch directory under the external storage root, handed to the reader as "tempPath" for
     * each file it opens.
     */
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";

    String filePath, fileName, courseId;

    /**
     * The three keys here must match the ones getBundle reads back.
     */
    public static OfficeFileShowFragment newInstance(String courseId, String fileName, String filePath) {
        OfficeFileShowFragment fragment = new OfficeFileShowFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("filePath", filePath);
        bundle.putString("fileName", fileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ressource_show;
    }

    @Override
    protected void initView(View view) {
        // Registration happens before the empty-path return below, so sign events are still
        // received when no reader exists; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        if(TextUtils.isEmpty(fileName)){
            title.setTitleName("");
        }else {
            title.setTitleName(fileName);
        }

        // Without a path the reader is never created and no agreement request is made, so the
        // screen shows only the title.
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        // -1 is MATCH_PARENT, so the reader takes the whole width and height of the root layout.
        rlRoot.addView(mTbsReaderView, new RelativeLayout.LayoutParams(-1, -1));

        getAgreementByCourseId();
    }

    @Override
    protected void getBundle(Bundle bundle) {
        if(null != bundle) {
            courseId = bundle.getString("courseId");
            filePath = bundle.getString("filePath");
            fileName = bundle.getString("fileName");
        }
    }

    @Override
    protected TitleView getTitle() {
        return title;
    }

    /**
     * Reader actions are ignored.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }

    public void getAgreementByCourseId(){
        Log.i("fzg", "OfficeFileShowFragment courseId=" + courseId);
        if(TextUtils.isEmpty(courseId)){
            displayFile(filePath, parseName(filePath));
        }else {
            SingleHttp.getInstance().getAgreementByCourseId(courseId, new NetObserver<SignBean>(this.getLifecycle()) {
                @Override
                protected void onSuccees(SignBean retObj) {
                    // Unsigned, the course's agreements are shown to sign, and display waits for
                    // handleSignState.
                    if(null != retObj) {
                        displayFile(filePath, parseName(filePath));
                    } else {
                        askToSign();
                    }
                }
            });
        }
    }

    /**
     * Fetches the course's agreements and hands them to the sign dialog; a null or empty list
     * opens no dialog, so the file stays hidden with nothing to sign.
     */
    private void askToSign() {
        SingleHttp.getInstance().getAgreementByCourseId(courseId, new BaseCallback<List<AgreementByCourseIdBean>>(getActivity()) {
            @Override
            public void onSuccess(List<AgreementByCourseIdBean> agreements) {
                if (agreements != null && agreements.size() > 0) {
                    NewLoadingDialog.newInstance().setAgreementByCourseIdBeanList(agreements).show(getActivity());
                }
            }
        });
    }

    /**
     * Every String posted on the default EventBus reaches this method. Only the sign dialog's
     * answers count: "success" shows the file (when there is one), a refusal closes the host
     * activity, and other screens' events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSignState(String state){
        if(SignEvent.SUCCESS.equals(state)){
            if (mTbsReaderView != null) {
                displayFile(filePath, parseName(filePath));
            }
        }else if (SignEvent.REFUSED.equals(state)) {
            getActivity().finish();
        }
    }

    /**
     * 打开本地文件
     * @param filePath
     */
    private void displayFile(String filePath, String name) {
        // mkdir creates only the last directory level; if it fails, the method returns and nothing
        // is opened.
        String tempPath = tbsReaderTemp;
        File bsReaderTemp = new File(tempPath);
        if (!bsReaderTemp.exists()) {
            boolean mkdir = bsReaderTemp.mkdir();
            if (!mkdir) {
                return;
            }
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("filePath", filePath);
        localBundle.putString("tempPath", tempPath);
        // The format is the extension of the given name; openFile runs only when preOpen accepts
        // it.
        boolean result = mTbsReaderView.preOpen(parseFormat(name), false);
        if (result) {
            mTbsReaderView.openFile(localBundle);
        }
    }

    //通过获取文件名称来获取文件的格式
    private String parseFormat(String name) {
        // For "report.docx" the last dot is at index 6, giving "docx"; a name with no dot gives
        // index -1 + 1 = 0 and so returns the whole name.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    //通过获取文件路径，提取出文件名称
    private String parseName(String path) {
        String fileName = null;
        try {
            // For "/sdcard/docs/report.docx" this gives "report.docx"; a path ending in "/" gives
            // an empty name, which the finally block replaces with the current time in
            // milliseconds.
            fileName = path.substring(path.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    @Override
    public void onDestroyView() {
        if (mTbsReaderView != null) {
            // The reader is stopped before the view hierarchy goes away, and unregistering
            // afterwards keeps later sign events from reaching a fragment with no views.
            mTbsReaderView.onStop();
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
