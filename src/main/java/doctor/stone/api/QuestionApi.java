/*
 * Wraps questionnaire endpoints: list all questions, record one chosen option, post a doctor's
 * answers on behalf of a patient, and list a patient's answered questionnaires. Each call carries
 * App.token as Authorization. A single answer is a GET with the question and option ids in the
 * path, while answers for a patient are posted as JSON.
 */
package doctor.stone.api;

import com.zhy.http.okhttp.OkHttpUtils;

import doctor.stone.App;
import doctor.stone.bean.Question;
import doctor.stone.callback.APIResponseCallback;
import doctor.stone.callback.APIResponseListCallback;

import okhttp3.MediaType;

/**
 * 问卷 api
 */

public class QuestionApi {
    //获取问卷列表
    public static void getQuestionList(APIResponseListCallback<Question> callback){
        OkHttpUtils.get().url(UrlContact.question)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
    //回答问卷
    public static void selectQuestion(int questionId,int optionId, APIResponseCallback<String> callback){
        // e.g. question 4 with option 9 gives question/4/select/9.
        OkHttpUtils.get().url(UrlContact.question + "/" + questionId + "/select/" + optionId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }

    // 医生代替病人回答问卷
    public static void selectQuestions(int questionId, int patientId, String selected, APIResponseCallback<String> callback){
        // selected is posted as raw JSON text and must already be serialized.
        OkHttpUtils.postString().addHeader("Authorization", App.token)
                .url(UrlContact.question + "/" + questionId + "/newSelect/" + patientId)
                .content(selected)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }

    // 某个患者回答问卷列表
    public static void getPatientQuestionList(int patientId, APIResponseListCallback<Question> callback){
        // Uses UrlContact.patient_question, a separate base from UrlContact.question, with the
        // patient id after /by/.
        OkHttpUtils.get().url(UrlContact.patient_question+"/by/"+patientId)
                .addHeader("Authorization", App.token)
                .build()
                .execute(callback);
    }
}
