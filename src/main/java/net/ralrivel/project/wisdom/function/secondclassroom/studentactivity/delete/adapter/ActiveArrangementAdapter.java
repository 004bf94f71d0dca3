/*
 * Binds activity-arrangement rows into one shared row layout. Each entity's itemType picks a label
 * and the content text. For most types the label comes from a string resource, but types 2 and 3
 * keep the entity's own kind. The content is assembled in a StringBuilder from the fields or
 * sub-lists for that type and trimmed before display. The adapter holds the caller's list without
 * copying, so changes to it need the usual notify calls.
 */
package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.project.wisdom.R;
import net.ralrivel.project.wisdom.entity.ActiveAnnexEntity;
import net.ralrivel.project.wisdom.entity.ActiveArrangementItemEntity;
import net.ralrivel.project.wisdom.entity.ActiveCertificateEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildInterestEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildMemberEntity;
import net.ralrivel.project.wisdom.entity.ActiveChildOrgMemberEntity;

/**
 * 活动安排（旧版详情）。每行按类型显示：1 报名时间，2 图标+类别+内容，3 主办方和承办人，4 审核，5 成员，
 * 6 兴趣和简介，7 证书，8 附件，10 空行。所有类型共用一个行布局，空行把它的内容都隐藏。
 */
public class ActiveArrangementAdapter extends RecyclerView.Adapter<ActiveArrangementAdapter.ArrangementViewHolder> {

    private List<ActiveArrangementItemEntity> mDatas;

    public ActiveArrangementAdapter(List<ActiveArrangementItemEntity> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type only separates recycled holders by itemType; onCreateViewHolder ignores it
        // and inflates the same layout.
        return mDatas.get(position).getItemType();
    }

    @Override
    public ArrangementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArrangementViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_arrangement, parent, false));
    }

    @Override
    public void onBindViewHolder(ArrangementViewHolder holder, int position) {
        ActiveArrangementItemEntity entity = mDatas.get(position);
        Context context = holder.itemView.getContext();
        int type = entity.getItemType();
        // Type 10 is bound like other types but made INVISIBLE, so it keeps its height as a blank
        // spacer, unlike GONE.
        holder.itemView.setVisibility(type == 10 ? View.INVISIBLE : View.VISIBLE);
        // An icon id of 0 means no icon, and the image view collapses.
        if (entity.getIconId() != 0) {
            holder.iconIv.setVisibility(View.VISIBLE);
            holder.iconIv.setImageResource(entity.getIconId());
        } else {
            holder.iconIv.setVisibility(View.GONE);
        }
        StringBuilder content = new StringBuilder();
        // The entity's own kind is the default label, used by types 2, 3 and unlisted types.
        String kind = entity.getKind();
        switch (type) {
            case 1:
                kind = context.getString(R.string.scb_arrangement_apply_time);
                // Shown as "start ~ end".
                content.append(entity.getApplyStartTime()).append(" ~ ").append(entity.getApplyEndTime());
                break;
            case 2:
                content.append(nullToEmpty(entity.getKindContent()));
                break;
            case 3:
                content.append(nullToEmpty(entity.getKindContent()));
                // With content "X", organizer "Y" and undertakers [A, B] this builds "X\nY：A、B".
                content.append("\n").append(nullToEmpty(entity.getOrganizer())).append("：");
                if (entity.getUndertaker() != null) {
                    for (int i = 0; i < entity.getUndertaker().size(); i++) {
                        // The separator 、 goes before every name but the first, so [A, B, C] gives
                        // "A、B、C".
                        content.append(i == 0 ? "" : "、").append(entity.getUndertaker().get(i));
                    }
                }
                break;
            case 4:
                kind = context.getString(R.string.scb_arrangement_audit);
                content.append(nullToEmpty(entity.getKindContent()));
                break;
            case 5:
                kind = context.getString(R.string.scb_arrangement_member);
                if (entity.getOrgMemberList() != null) {
                    for (ActiveChildOrgMemberEntity org : entity.getOrgMemberList()) {
                        // One line per organization member as "name mobile"; a missing mobile
                        // leaves a trailing space.
                        content.append(org.getName()).append(" ").append(nullToEmpty(org.getMobile())).append("\n");
                    }
                }
                if (entity.getMemberList() != null) {
                    for (ActiveChildMemberEntity member : entity.getMemberList()) {
                        content.append(member.getRoleTypeName()).append("\n");
                    }
                }
                break;
            case 6:
                kind = context.getString(R.string.scb_arrangement_interest);
                if (entity.getInterestList() != null) {
                    for (ActiveChildInterestEntity interest : entity.getInterestList()) {
                        content.append(interest.getName()).append(" ");
                    }
                }
                // Interests are joined on one line with spaces, then the description follows on a
                // new line.
                content.append("\n").append(nullToEmpty(entity.getDescription()));
                break;
            case 7:
                kind = context.getString(R.string.scb_arrangement_certificate);
                if (entity.getCertificateList() != null) {
                    for (ActiveCertificateEntity certificate : entity.getCertificateList()) {
                        // Each certificate becomes a line such as "A x3", from level name A and a
                        // student count of 3.
                        content.append(certificate.getCertificateLevelName()).append(" x").append(certificate.getStudentNum()).append("\n");
                    }
                }
                break;
            case 8:
                kind = context.getString(R.string.scb_arrangement_file);
                if (entity.getFileList() != null) {
                    for (ActiveAnnexEntity annex : entity.getFileList()) {
                        content.append(annex.getName()).append("\n");
                    }
                }
                break;
            // Unlisted types, including 10, leave the content empty.
            default:
                break;
        }
        holder.kindTv.setText(nullToEmpty(kind));
        // trim drops the trailing newline the loops leave and a leading newline from type 6 when
        // it has no interests.
        holder.contentTv.setText(content.toString().trim());
    }

    private String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no position lookups are made.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ArrangementViewHolder extends RecyclerView.ViewHolder {

        ImageView iconIv;
        TextView kindTv;
        TextView contentTv;

        public ArrangementViewHolder(View itemView) {
            super(itemView);
            iconIv = (ImageView) itemView.findViewById(R.id.item_active_arrangement_icon_iv);
            kindTv = (TextView) itemView.findViewById(R.id.item_active_arrangement_kind_tv);
            contentTv = (TextView) itemView.findViewById(R.id.item_active_arrangement_content_tv);
        }
    }
}
