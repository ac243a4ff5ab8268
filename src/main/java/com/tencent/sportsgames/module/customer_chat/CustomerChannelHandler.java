/*
 * Singleton that builds a fixed list of four customer-service channels on first use and answers
 * lookups against it by service id. getModelById and getChanneExcludeById fill the list first if
 * it is empty. getModelTitleById maps the same ids to titles without using the list.
 */
package com.tencent.sportsgames.module.customer_chat;

import android.text.TextUtils;

import com.tencent.sportsgames.model.customer_chat.CustomerChannelModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerChannelHandler {

    private volatile static CustomerChannelHandler instance = null;
    private List<CustomerChannelModel> customerChannelList = new ArrayList<>();
    public static CustomerChannelHandler getInstance() {
        if (instance == null) {
            synchronized (CustomerChannelHandler.class) {
                if (instance == null) {
                    instance = new CustomerChannelHandler();
                }
            }
        }
        return instance;
    }

    /**
     * The list is built once and the same instance is returned on later calls, so a caller that
     * changes it changes what every caller sees. idList and nameList are paired by index and must
     * stay the same length.
     */
    public List<CustomerChannelModel> getAllRecommendChannel(){
        if(!customerChannelList.isEmpty())
            return customerChannelList;
        List<String> idList=new ArrayList<>(Arrays.asList("fifaworld","fifa","fifaol4","tiyue"));
        List<String> nameList=new ArrayList<>(Arrays.asList("FIFA 足球世界","FIFA Online3 ","FIFA Online4 ","体育鹅"));
        List<CustomerChannelModel> result=new ArrayList<>();
        for(int i=0;i<idList.size();i++){
            CustomerChannelModel  model=new CustomerChannelModel();
            model.setServiceId(idList.get(i));
            model.setServiceName(nameList.get(i));
            result.add(model);
        }
        customerChannelList=result;
        return  customerChannelList;
    }

    public CustomerChannelModel getModelById(String serviceId){
        if(TextUtils.isEmpty(serviceId))
            return null;
        if(customerChannelList.isEmpty())
            getAllRecommendChannel();
        // Returns the first channel whose id equals serviceId exactly, case included, or null if
        // none matches.
        for(int i=0;i<customerChannelList.size();i++){
             if(customerChannelList.get(i).getServiceId().equals(serviceId))
                 return   customerChannelList.get(i);
        }

        return null;
    }

    public List<CustomerChannelModel> getChanneExcludeById(String serviceId){
        if(customerChannelList.isEmpty())
            getAllRecommendChannel();
        // Works on a copy, so removing the match leaves the shared list intact. For example,
        // "fifa" yields the other three channels, and an empty or unknown id yields all four.
        List<CustomerChannelModel> result=new ArrayList<>();
        result.addAll(customerChannelList);
        CustomerChannelModel model=getModelById(serviceId) ;
        if(model!=null)
            result.remove(model);
        return result;
    }
    public String getModelTitleById(String serviceId){
        if(TextUtils.isEmpty(serviceId))
            return null;
            // Any id outside the four known ones, including a case variant such as "FIFA", gets
            // the generic title. An empty or null id returns null instead.
            if (serviceId.equals("fifaworld")) {
                return "足球世界助手";
            } else if (serviceId.equals("fifa")) {
                return "FO3助手";
            } else if (serviceId.equals("fifaol4")) {
                return "FO4助手";
            } else if (serviceId.equals("tiyue")) {
                return "体育鹅助手";
            } else {
                return "智能助手";
            }
         }
}
