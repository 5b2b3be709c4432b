package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of my articles.
 */
public class ArticleBean extends PageBean<Article> {
}
