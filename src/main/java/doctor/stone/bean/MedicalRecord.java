package doctor.stone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A medical record: its page, properties and pictures.
 */
public class MedicalRecord implements Serializable {

    private int id;
    private String page;
    private List<PropsBean> props;
    private List<ImagesBean> images;

    public int getId() {
        return id;
    }

    public String getPage() {
        return page;
    }

    public List<PropsBean> getProps() {
        return props;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One property: key and value.
     */
    public static class PropsBean implements Serializable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * An attached picture.
     */
    public static class ImagesBean implements Serializable {

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
