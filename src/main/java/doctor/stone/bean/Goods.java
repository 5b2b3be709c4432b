/*
 * A filter-tab entry for one goods record holding an id, a name and an integral value; getTab_name
 * joins name and integral into the tab label, setTab_name replaces only the name, and the entry
 * has no child tabs.
 */
package doctor.stone.bean;

import com.ccj.poptabview.base.BaseFilterTabBean;

import java.util.List;

public class Goods extends BaseFilterTabBean<Goods> {

    private int id;
    private String integralProjectName;
    private int theIntegral;

    public int getId() {
        return id;
    }

    public int getPoint() {
        return theIntegral;
    }

    public String getName() {
        return integralProjectName;
    }

    @Override
    public String getTab_name() {
        // With name "Pen" and integral 30 the label reads "Pen 30分"; a name never set prints as
        // "null".
        return integralProjectName + " " + theIntegral + "分";
    }

    @Override
    public void setTab_name(String s) {
        this.integralProjectName = s;
    }

    @Override
    public List<Goods> getTabs() {
        // Returns null rather than an empty list, so any caller walking child tabs must check for
        // null.
        return null;
    }

    @Override
    public void setTabs(List<Goods> tabs) {
    }

    @Override
    public String toString() {
        return "Goods{" +
                "id='" + id + '\'' +
                ", integralProjectName='" + integralProjectName + '\'' +
                ", theIntegral='" + theIntegral + '\'' +
                '}';
    }
}
