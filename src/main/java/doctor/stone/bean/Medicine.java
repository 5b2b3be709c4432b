/*
 * Product record with read-only fields and a list of pictures. Its nested ImagesBean has the same
 * simple name as MedicalRecord.ImagesBean but is a different class: it holds only a url, has no id
 * and is not Serializable. Code that uses both must qualify the names, because one cannot be
 * assigned to the other.
 */
package doctor.stone.bean;

import java.util.List;

/**
 * A product (medicine).
 */
public class Medicine {

    private int id;
    private String name;
    private String manufacturer;
    private String introduction;
    private String usage;
    private String provider;
    /**
     * A string, so any arithmetic on the price must parse it first.
     */
    private String price;
    private List<ImagesBean> images;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUsage() {
        return usage;
    }

    public String getProvider() {
        return provider;
    }

    public String getPrice() {
        return price;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * A picture of the product.
     */
    public static class ImagesBean {

        /**
         * Only a url; there is no setter, so nothing in this class fills it.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
