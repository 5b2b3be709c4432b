/*
 * Generic option row whose type picks what it represents. Each has a getter and setter for key,
 * label, value and the nested data; OptionSettingNoId carries the label/type/value subset without
 * an id. DataBean adds structured fields, a count plus its unit, beside a name and id. Because
 * data is a separate object, it stays null until setData is called, so code that reads a
 * medicine's count must handle options without data.
 */
package doctor.stone.bean;

/**
 * One option of a settings list (type), e.g. a diet, a medicine with its data, or a quick reply.
 */
public class OptionSetting {

    private int id;
    /**
     * Key and label are stored separately, so one can change without the other.
     */
    private String key;
    private String label;
    private String type;
    private String value;
    /**
     * Not Serializable, and neither is OptionSetting, so these objects cannot be written with Java
     * serialization.
     */
    private DataBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extra data of a medicine option: id, name, count and unit.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * An int count kept apart from the unit string; the two are read together to show an
         * amount.
         */
        private int count;
        private String unit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
