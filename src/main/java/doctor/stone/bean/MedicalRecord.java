/*
 * Record made of an id, page text, a list of key/value properties and a list of pictures, all
 * mutable through setters. The nested PropsBean and ImagesBean classes implement Serializable
 * because Java serialization writes every object a MedicalRecord reaches. Without that,
 * serializing a record that holds even one property or picture throws NotSerializableException.
 */
package doctor.stone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A medical record: its page, properties and pictures.
 */
public class MedicalRecord implements Serializable {

    private int id;
    private String page;
    /**
     * The list is stored and returned as the same reference, with no copy, so edits by a caller
     * show up in the record.
     */
    private List<PropsBean> props;
    /**
     * Same rule as props: the getter and setter share the caller's list.
     */
    private List<ImagesBean> images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public List<PropsBean> getProps() {
        return props;
    }

    public void setProps(List<PropsBean> props) {
        this.props = props;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * One property: key and value.
     */
    public static class PropsBean implements Serializable {

        /**
         * Both are plain strings; this class does not check for empty or duplicate keys.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * An attached picture.
     */
    public static class ImagesBean implements Serializable {

        /**
         * Gives an id and a url, the same two values that SelectImage's constructors take.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
