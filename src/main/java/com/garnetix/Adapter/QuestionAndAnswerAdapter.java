/*
 * Shows a list of questions and answers where tapping a row hides or shows its answer. Each bind
 * sets both texts and installs a click listener on the whole row that flips the answer view
 * between GONE and VISIBLE. Whether an answer is shown lives only in the holder's answer view, not
 * in the model list. That list comes from the constructor and is held by reference.
 */
package com.garnetix.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnetix.Model.QuestionAndAnswerModel;
import com.garnetix.R;
import com.garnetix.Utils.Const;

import java.util.ArrayList;

public class QuestionAndAnswerAdapter extends RecyclerView.Adapter<QuestionAndAnswerAdapter.MyViewHolder> {
    private ArrayList<QuestionAndAnswerModel> questionAndAnswerModelArrayList=new ArrayList<>();
    public String Base_url= Const.Base_Url+"manage/uploads/gallery/";
    public QuestionAndAnswerAdapter(ArrayList<QuestionAndAnswerModel> questionAndAnswerModelArrayList) {
        this.questionAndAnswerModelArrayList=questionAndAnswerModelArrayList;
    }
    @Override
    public QuestionAndAnswerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_answer_view, parent, false);
        return new QuestionAndAnswerAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final QuestionAndAnswerAdapter.MyViewHolder myViewHolder, int position) {
        QuestionAndAnswerModel questionAndAnswerModel=questionAndAnswerModelArrayList.get(position);
        myViewHolder.questionTextview.setText(questionAndAnswerModel.getQuestion());
        myViewHolder.answerTextview.setText(questionAndAnswerModel.getAnswer());

        // A new listener replaces the previous one on each bind; it captures the holder, not the
        // position, so it toggles the answer view of the row it is attached to.
        myViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE, so two taps return
                // a row to where it started when it began as GONE or VISIBLE.
                if (myViewHolder.answerTextview.getVisibility()== View.GONE){
                    myViewHolder.answerTextview.setVisibility(View.VISIBLE);
                }else {
                    myViewHolder.answerTextview.setVisibility(View.GONE);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return questionAndAnswerModelArrayList.size();
    }

    // binding ui components from view layout
    public  class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTextview;
        private TextView answerTextview;
        public View view;
        public MyViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            questionTextview= itemView.findViewById(R.id.questiontextview);
            answerTextview=itemView.findViewById(R.id.answertextview);
                               }
                    }
}
