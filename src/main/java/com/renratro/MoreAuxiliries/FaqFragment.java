package com.renratro.MoreAuxiliries;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renratro.R;
import com.renratro.Utils.IBadgeUpdateListener;

/**
 * The frequently asked questions, each with its answer.
 */
public class FaqFragment extends Fragment {

    private IBadgeUpdateListener badgeUpdateListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        LinearLayout llQuestions = view.findViewById(R.id.frg_faq_ll_questions);
        String[] questions = getResources().getStringArray(R.array.frg_faq_questions);
        String[] answers = getResources().getStringArray(R.array.frg_faq_answers);
        for (int i = 0; i < questions.length; i++) {
            View item = inflater.inflate(R.layout.items_faq, llQuestions, false);
            ((TextView) item.findViewById(R.id.items_faq_txv_question)).setText(questions[i]);
            ((TextView) item.findViewById(R.id.items_faq_txv_answer)).setText(answers[i]);
            llQuestions.addView(item);
        }
        setToolbar();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbar();
        }
    }

    private void setToolbar() {
        try {
            badgeUpdateListener = (IBadgeUpdateListener) requireActivity();
            badgeUpdateListener.switchToolbarState(0);
            badgeUpdateListener.setHeaderTitle(getString(R.string.frg_more_faq));
            badgeUpdateListener.setBackButtonVisibility(View.VISIBLE);
            badgeUpdateListener.setChatVisibility(View.GONE);
            badgeUpdateListener.setBottomTabVisiblity(View.GONE);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
