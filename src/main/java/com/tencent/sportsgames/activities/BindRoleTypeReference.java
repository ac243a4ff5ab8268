/*
 * Lets fastjson keep the generic type BaseArray<String> when BindRoleResponseHandler parses a
 * reply; the stored handler is not read here.
 */
package com.tencent.sportsgames.activities;

import com.alibaba.fastjson.TypeReference;
import com.tencent.sportsgames.model.base.BaseArray;

final class BindRoleTypeReference
    extends TypeReference<BaseArray<String>>
{
  final BindRoleResponseHandler handler;
  
  BindRoleTypeReference(BindRoleResponseHandler paramBindRoleResponseHandler)
  {
    this.handler = paramBindRoleResponseHandler;
  }
}
