/*
 * Shows the current course's name, read once from the LivePlayerUtils singleton when the view is
 * created; a later course change isn't reflected until the view is rebuilt.
 */
package com.quamemex.fq.video.fragment.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quamemex.fq.bean.CourseInfoBean;
import com.quamemex.fq.video.utils.LivePlayerUtils;

/**
 * The teacher tab: the course it teaches.
 */
public class LiveTeacherFragment extends Fragment {
    public static LiveTeacherFragment newInstance() {
        return new LiveTeacherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        // The padding is in raw pixels, not density-scaled.
        view.setPadding(24, 24, 24, 24);
        CourseInfoBean course = LivePlayerUtils.getInstance().getCourseInfoBean();
        // With no course loaded, the text is empty.
        view.setText(course == null ? "" : course.getCourseName());
        return view;
    }
}
