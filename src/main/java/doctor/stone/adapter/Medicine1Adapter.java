/*
 * Binds the caller's Medicine list to item_medicine1 rows: the first image's URL goes to Glide,
 * and name, manufacturer and price go into text views, the price after a yuan sign. A tap hands
 * the row index to the listener, if one was set before binding.
 */
package doctor.stone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import doctor.stone.R;
import doctor.stone.bean.Medicine;
import doctor.stone.inf.MyOnItemClickListener;

import java.util.List;

/**
 * Product (medicine) rows: first picture, name, manufacturer and price.
 */
public class Medicine1Adapter extends RecyclerView.Adapter<Medicine1Adapter.MyViewHolder> {
    Activity context;
    List<Medicine> datas;
    MyOnItemClickListener myOnItemClickListener;

    public Medicine1Adapter(Activity context, List<Medicine> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_medicine1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Medicine medicine = datas.get(position);
        // A null list and an empty list both take the else branch; only the image at index 0 is
        // ever shown.
        if (medicine.getImages() != null && medicine.getImages().size() > 0) {
            Glide.with(context).load(medicine.getImages().get(0).getUrl()).into(holder.img);
        } else {
            // Clears whatever image the recycled row showed for its previous medicine.
            holder.img.setImageDrawable(null);
        }
        holder.name.setText(medicine.getName());
        holder.manufacturer.setText(medicine.getManufacturer());
        // The price is joined as it is, with no rounding or formatting, e.g. 12.5 shows as ¥ 12.5.
        holder.price.setText("¥ " + medicine.getPrice());
        if (myOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myOnItemClickListener.OnClickListener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, manufacturer, price;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            manufacturer = (TextView) itemView.findViewById(R.id.manufacturer);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
