package doctor.stone.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import doctor.stone.R;

public class FootViewHolder extends RecyclerView.ViewHolder{
    TextView isload;
    public FootViewHolder(View itemView){
        super(itemView);
        // Looked up in R.id_2; isload stays null if the footer layout lacks this id.
        isload=itemView.findViewById(R.id_2.isload);
    }
}
