/*
 * Reuses QuestionAdapter's one-line row for Article items; only the text changes, taken from each
 * article's getTitle.
 */
package doctor.stone.adapter;

import android.app.Activity;

import doctor.stone.bean.Article;

import java.util.List;

/**
 * My articles: the QuestionAdapter row showing each article's page address (the only field
 * the article list carries).
 */
public class ArticleAdapter extends QuestionAdapter {

    public ArticleAdapter(Activity context, List<Article> datas) {
        super(context, datas);
    }

    @Override
    protected String getText(int position) {
        // The cast holds because the constructor accepts only a List of Article.
        return ((Article) datas.get(position)).getTitle();
    }
}
