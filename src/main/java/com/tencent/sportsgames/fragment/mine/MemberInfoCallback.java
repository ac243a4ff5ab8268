/*
 * Fills the mine screen's profile header from a member model delivered by MemberHandler. On
 * success the model is stored on the fragment, and then the name, avatar, signature and
 * verification views are set from it. Failure and finish do nothing, so the views keep what they
 * showed before.
 */
package com.tencent.sportsgames.fragment.mine;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UrlUtil;

final class MemberInfoCallback implements MemberHandler.CallBack {
   final MineFragment mineFragment;

   MemberInfoCallback(MineFragment fragment) {
      this.mineFragment = fragment;
   }

   @Override
   public final void onFail() {
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onSuccess(MemberModel memberObj, boolean isFromCache) {
      // The model is saved before any view is set, and every later read goes through the fragment
      // field, so a null model would throw at the first check.
      this.mineFragment.memberModel = memberObj;
      // The name falls back in order: app nickname, then platform nickname, then the account nick.
      // Null and empty both count as missing.
      if(this.mineFragment.memberModel.appNickName == null || this.mineFragment.memberModel.appNickName.equals("")) {
         if(this.mineFragment.memberModel.platNickName == null || this.mineFragment.memberModel.platNickName.equals("")) {
            this.mineFragment.nameTv.setText(AccountHandler.getInstance().getAccountNick());
         } else {
            this.mineFragment.nameTv.setText(this.mineFragment.memberModel.platNickName);
         }
      } else {
         this.mineFragment.nameTv.setText(this.mineFragment.memberModel.appNickName);
      }

      // The avatar uses the same fallback order with default_avatar as placeholder. Only the app
      // picture is passed through UrlUtil.picHeadUrl.
      if(this.mineFragment.memberModel.appHeadPic == null || this.mineFragment.memberModel.appHeadPic.equals("")) {
         if(this.mineFragment.memberModel.platHeadPic == null || this.mineFragment.memberModel.platHeadPic.equals("")) {
            ImageLoader.displayImage(this.mineFragment, this.mineFragment.avatarIv, AccountHandler.getInstance().getAccountImgUrl(), R.drawable.default_avatar);
         } else {
            ImageLoader.displayImage(this.mineFragment, this.mineFragment.avatarIv, this.mineFragment.memberModel.platHeadPic, R.drawable.default_avatar);
         }
      } else {
         String avatarUrl = this.mineFragment.memberModel.appHeadPic;
         ImageLoader.displayImage(this.mineFragment, this.mineFragment.avatarIv, UrlUtil.picHeadUrl(avatarUrl), R.drawable.default_avatar);
      }

      // Only null clears the signature; an empty string is set as it is.
      if(this.mineFragment.memberModel.appSign == null) {
         this.mineFragment.signIv.setText("");
      } else {
         this.mineFragment.signIv.setText(this.mineFragment.memberModel.appSign);
      }

      // The verification line shows only when isVerify is non-zero and verifyInfo is non-empty.
      // Two spaces are prepended, and getDrawableSpan gets icon_vip_red with the range 0 to 1.
      if(this.mineFragment.memberModel.isVerify != 0 && !TextUtils.isEmpty(this.mineFragment.memberModel.verifyInfo)) {
         String otherContent = "  " + this.mineFragment.memberModel.verifyInfo;
         SpannableStringBuilder verifyInfoSpanable = new SpannableStringBuilder(otherContent);
         this.mineFragment.verifyIv.setText(SpannableStringUtil.getDrawableSpan(verifyInfoSpanable, this.mineFragment.getActivity(), R.drawable.icon_vip_red, 0, 1));
      } else {
         this.mineFragment.verifyIv.setText("");
      }
   }
}
