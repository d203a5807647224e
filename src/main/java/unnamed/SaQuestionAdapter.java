/*
 * Renders a JSON array of questions as rows, each with a number, localized text, and answer
 * controls. A question of type "single" gets radio buttons and one of type "multiple" gets
 * checkboxes; both are built from the question's answers array. Choices are stored in the static
 * selectedAnswers as {questionId, answerId} objects, and isAnswerSelected reads them back so
 * rebuilt controls show the stored state. A radio click replaces the question's stored answer,
 * while a checkbox click toggles one pair; answer 18 and answers 16/17 then displace each other,
 * and the checkbox list is rebuilt. Each click ends by calling SAFform.visibleSubmitButton.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norraren.main.R;
import com.norraren.main.view.activity.iinvest.SAFform;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaQuestionAdapter extends RecyclerView.Adapter<SaQuestionAdapter.QuestionViewHolder> {
    public final Context context;
    /**
     * Static, so it is shared by every adapter instance and outlives any single one.
     */
    public static JSONArray selectedAnswers;
    // Track mandatory question IDs
    public static List<Integer> mandatoryQuestionIds ;
    public JSONArray questions; // Question objects

    /**
     * Creating any adapter resets both static lists, which discards the choices recorded through
     * an earlier adapter.
     */
    public SaQuestionAdapter(Context context, JSONArray questions) {
        this.context = context;
        this.questions = questions;
        mandatoryQuestionIds = new ArrayList<>();
        selectedAnswers = new JSONArray();
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inv_sa_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return questions.length();
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        try {

            JSONObject jsonObject = questions.getJSONObject(position);
            // optInt yields 0 when questionIndex is missing, giving a label ending in " 0".
            String qNo=  context.getApplicationContext().getString(R.string.invSAQuestion)+ " "+jsonObject.optInt("questionIndex");
            holder.getQuestionNoView().setText(qNo);
            // Set question text and type
            if (AppSessionManager.getLanguageCode().equals("EN")){
                holder.getQuestionView().setText(jsonObject.optString("questionTextEn"));
            }else{
                holder.getQuestionView().setText(jsonObject.optString("questionTextBm"));
            }

            // for validation add questionId to "mandatoryQuestionIds" if mandatory field is true.
            if (jsonObject.optBoolean("mandatory"))
            {
                // Appended on every bind, so a question bound again, for example after scrolling,
                // is added again.
                mandatoryQuestionIds.add(jsonObject.optInt("questionId"));
            }

            JSONArray answers = jsonObject.optJSONArray("answers");
            // Holders are recycled, so controls from the previous question bound here must be
            // cleared before new ones are added.
            holder.getAnswerGroup().removeAllViews();
            holder.getCheckboxLayout().removeAllViews();
            // A type other than "single" or "multiple" leaves both containers empty and keeps the
            // type text from the holder's previous bind.
            if (jsonObject.optString("type").equals("single")) {
                holder.getTypeView().setText(R.string.invSASelect1);
                // Create and add RadioButtons
                for (int i = 0; i < Objects.requireNonNull(answers).length(); i++) {
                    JSONObject answer = answers.optJSONObject(i);
                    RadioButton radioButton = new RadioButton(context);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                    );
                    // setMargins takes pixels, so the 4-pixel gap does not scale with screen
                    // density.
                    params.setMargins(0, 4, 0, 4); // Add spacing between buttons
                    radioButton.setLayoutParams(params);
                    radioButton.setButtonTintList(ContextCompat.getColorStateList(context,R.color.inv_blue));
                    // The view id doubles as the answer id, and selectRadioAnswer reads it back
                    // from the clicked view; a missing answerId becomes 0.
                    radioButton.setId(answer.optInt("answerId", 0)); // Set answer ID
                    if (AppSessionManager.getLanguageCode().equals("EN"))
                       radioButton.setText(answer.optString("answerEn"));
                    else
                        radioButton.setText(answer.optString("answerBm"));
                    // Restores the stored choice so a recycled or rebound row shows what was
                    // picked.
                    radioButton.setChecked(isAnswerSelected(jsonObject.optInt("questionId"), answer.optInt("answerId", 0)));
                    // The listener captures this row's question object, so the click records
                    // against the right questionId.
                    radioButton.setOnClickListener(view -> {
                        ClickTracker.onClickStart(view);
                        try {
                            selectRadioAnswer(jsonObject,view);
                        } finally {
                            ClickTracker.onClickEnd();
                        }
                    });
                    // RadioGroup keeps at most one of its direct RadioButton children checked,
                    // which matches the one-answer-per-question storage.
                    holder.getAnswerGroup().addView(radioButton);
                }
            } else if (jsonObject.optString("type").equals("multiple")) {
               holder.getTypeView().setText(R.string.invSASelectMulti);
               // isRemoveAll false and a null selectedId mean only stored answers start checked.
               addCheckBoxes(answers, jsonObject,holder.getCheckboxLayout(),false,null);
            }

        } catch (JSONException e) {

        }
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public final TextView questionView;
        public final TextView typeView;
        public final TextView questionNoView;
        public final RadioGroup answerGroup;
        public final LinearLayout checkboxLayout;
        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.tvQuestion);
            typeView = itemView.findViewById(R.id.tvType);
            questionNoView = itemView.findViewById(R.id.tvQuestionNo);
            answerGroup = itemView.findViewById(R.id.answerGroup);
            checkboxLayout = itemView.findViewById(R.id.llCheckbox);
        }

        public TextView getQuestionNoView() {
            return questionNoView;
        }

        public TextView getQuestionView() {
            return questionView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public RadioGroup getAnswerGroup() {
            return answerGroup;
        }
        LinearLayout getCheckboxLayout() {
            return checkboxLayout;
        }
    }

    /**
     * Keeps at most one entry per question by replacing any existing one; the replacement goes to
     * the end. For example, [{q1,a3},{q2,a5}] plus a click on answer 4 of q1 gives
     * [{q2,a5},{q1,a4}].
     */
    private void selectRadioAnswer(JSONObject questionObj, View view){

        String msg="Id is "+ view.getId();
        JSONObject userAnsObj =new JSONObject();
        // check if questionId  already exits
        boolean isExits=false;
        int index=0;
        try {

            // Stops at the first entry for this question.
            for (int i = 0; i < selectedAnswers.length(); i++) {
                if (selectedAnswers.optJSONObject(i).optInt("questionId") ==    questionObj.optInt("questionId") ) {
                    isExits = true;
                    index=i;
                    break;
                }
            }
            if (isExits){

                // if exits update answerId
                selectedAnswers.remove(index);
                userAnsObj.put("questionId", questionObj.optInt("questionId"));
                userAnsObj.put("answerId", view.getId());
                selectedAnswers.put(userAnsObj);

            }else {
                //if NOT exits add new entry
                userAnsObj.put("questionId", questionObj.optInt("questionId"));
                userAnsObj.put("answerId", view.getId());
                selectedAnswers.put(userAnsObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs whether or not storing the answer succeeded.
        SAFform.visibleSubmitButton();

    }

    // Toggles a multi-choice answer
    private void toggleCheckboxAnswer(JSONObject questionObj,CheckBox checkbox,LinearLayout llCheckbox,JSONArray answers, JSONObject answerObj, View view) {
        // By the time onClick runs, the CheckBox has already toggled, so isChecked() gives the new
        // state.
        String msg;
        JSONObject userAnsObj =new JSONObject();
        boolean isExits=false;
        int index1=0;
        try {
            // check if Option already exits in list
            for (int i = 0; i < selectedAnswers.length(); i++) {

                JSONObject jsonObj=  selectedAnswers.optJSONObject(i);
                // The match needs both ids, so each checked box of a question has its own entry.
                if ((jsonObj.optInt("questionId") ==   questionObj.optInt("questionId") )&&
                        (jsonObj.optInt("answerId") ==  view.getId())) {

                    isExits = true;
                    index1=i;
                    break;
                }
            }

            // if exits then REMOVE option
            if (isExits){

                 // Finding the pair means the box was just unchecked, so its entry is dropped.
                 selectedAnswers.remove(index1);

            }else {
                //if NOT exits add new entry
                userAnsObj.put("questionId", questionObj.optInt("questionId"));
                userAnsObj.put("answerId", view.getId());
                selectedAnswers.put(userAnsObj);
            }

        } catch (JSONException e) {
        }

        // Checking answer 18 removes answers 16 and 17 from the list
        if (((String.valueOf(view.getId())).equals("18")) && checkbox.isChecked()) {
            // Iterates backwards so removing an element does not shift unvisited ones. The match
            // is on answerId alone, across all questions. For example, [{q,16},{q,17},{q,18}]
            // becomes [{q,18}].
            for (int i = selectedAnswers.length() - 1; i >= 0; i--) {
                try {

                    if (selectedAnswers.getJSONObject(i).optString("answerId").equals("16")) {
                        selectedAnswers.remove(i);
                    }
                    else if (selectedAnswers.getJSONObject(i).optString("answerId").equals("17")) {
                        selectedAnswers.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The list is rebuilt with isRemoveAll so 18 is shown checked; the other boxes
            // are recreated from the stored answers.
            llCheckbox.removeAllViews();
            // isRemoveAll true forces 18 checked; the others follow the stored answers, so 16 and
            // 17 show unchecked.
            addCheckBoxes(answers,questionObj,llCheckbox,true,null);
        }
        // If the selected option is 16 or 17 and their checkbox is checked then
        // if a user has previously selected 18 then is should be REMOVED from list
        List<Integer> selectedId= new ArrayList<>();
        // Runs only when 16 or 17 has just been checked.
        if (((answerObj.optInt("answerId") == 16) || (answerObj.optInt("answerId") == 17))
                && (checkbox.isChecked())) {

            selectedId.add(answerObj.optInt("answerId"));
            // Collects which of 16 and 17 are stored and removes stored 18 entries. For example,
            // [{q,18},{q,16}] after checking 16 becomes [{q,16}] with selectedId [16].
            for (int i = 0; i < selectedAnswers.length(); i++) {
                try {

                    if (selectedAnswers.getJSONObject(i).optString("answerId").equals("16"))
                    {
                        if(!selectedId.contains(16))
                            selectedId.add(16);
                    }

                    if (selectedAnswers.getJSONObject(i).optString("answerId").equals("17"))
                    {
                        if (!selectedId.contains(17))
                            selectedId.add(17);
                    }


                    if (selectedAnswers.getJSONObject(i).optString("answerId").equals("18")) {
                        selectedAnswers.remove(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rebuilt boxes are checked from selectedId and the stored answers.
            llCheckbox.removeAllViews();
            // Rebuilding clears the 18 box and checks 16 and 17 according to selectedId and the
            // stored answers.
            addCheckBoxes(answers,questionObj,llCheckbox,false,selectedId);
        }

        msg="USR ANS ARRAY (After) "+selectedAnswers.toString();
        // Runs on every toggle, including unchecks.
        SAFform.visibleSubmitButton();
    }

    /**
     * Builds one CheckBox per answer. The isRemoveAll and selectedId rules, or a stored answer, set a box checked.
     * A null or empty selectedId leaves 16 and 17 unchecked unless they are stored.
     */
    public final void addCheckBoxes(JSONArray answers,JSONObject questionObj,LinearLayout layout,boolean isRemoveAll ,List<Integer> selectedId){

        // Create and add checkboxes for each answer
        for (int i = 0; i < Objects.requireNonNull(answers).length(); i++) {
            JSONObject answerObj = answers.optJSONObject(i);

            // Create the checkbox
            CheckBox checkbox = new CheckBox(context);
            checkbox.setButtonTintList(ContextCompat.getColorStateList(context,R.color.inv_blue));
            // As with the radio buttons, the view id is the answer id, and toggleCheckboxAnswer
            // reads it back.
            checkbox.setId(answerObj.optInt("answerId", 0)); // Set answer ID
            // Padding values are in pixels.
            checkbox.setPadding(0, 4, 0, 4);

            if (AppSessionManager.getLanguageCode().equals("EN"))
                checkbox.setText(answerObj.optString("answerEn"));
            else
                checkbox.setText(answerObj.optString("answerBm"));

            // If answerId = 18 then AUTOMATIC selected
            if (isRemoveAll && (answerObj.optInt("answerId") == 18)) {
                // Only applies on the rebuild that follows checking 18.
                checkbox.setChecked(true);
            }

            // When options 16 or 17 is added into list then 17 and 16 should be AUTOMATIC selected in checkbox list
            if ((selectedId!=null) && (selectedId.size()>0)) {

                for (int j = 0; j < selectedId.size(); j++) {

                    // Each of 16 and 17 is checked when it appears anywhere in selectedId.
                    if (selectedId.get(j) == 16 && (answerObj.optInt("answerId") == 16)) {
                        checkbox.setChecked(true);
                    }
                    if (selectedId.get(j) == 17 && (answerObj.optInt("answerId") == 17)) {
                        checkbox.setChecked(true);
                    }

                }
            }

            // Rules can only set a box checked, never uncheck it; a new CheckBox starts unchecked,
            // so a stored answer or a rule above is needed to show it checked.
            if (isAnswerSelected(questionObj.optInt("questionId"), answerObj.optInt("answerId", 0))) {
                checkbox.setChecked(true);
            }

            // Captures this box, its layout and the full answers array so the click can rebuild
            // the whole list.
            checkbox.setOnClickListener(view -> {
                ClickTracker.onClickStart(view);
                try {
                    toggleCheckboxAnswer(questionObj, checkbox, layout,answers, answerObj, view);
                } finally {
                    ClickTracker.onClickEnd();
                }
            });
         // Add the checkbox to the layout
            layout.addView(checkbox);
        }
    }

    /**
     * Linear scan over the stored answers; entries that are not JSON objects are skipped.
     */
    private boolean isAnswerSelected(int questionId, int answerId) {
        for (int i = 0; i < selectedAnswers.length(); i++) {
            JSONObject entry = selectedAnswers.optJSONObject(i);
            if (entry != null && entry.optInt("questionId") == questionId
                    && entry.optInt("answerId") == answerId) {
                return true;
            }
        }
        return false;
    }
}
