package doctor.stone.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import doctor.stone.R;

public class FootViewHolder extends RecyclerView.ViewHolder{
    TextView isload;
    public FootViewHolder(View itemView){
        super(itemView);
        // isload stays null if the footer layout lacks this id.
        isload=itemView.findViewById(R.id.isload);
    }
}
