package com.norraren.main.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import unnamed.MessageRealmInterface;

/**
 * A stored inbox message. The date stays null until it is set, and a removal is recorded with the
 * isRemove flag instead of deleting the row.
 */
public class Message extends RealmObject implements MessageRealmInterface {
    public String id = "";
    public String title = "";
    public String content = "";
    public Date date;
    public boolean isRead = false; //false - unread, true - read
    public boolean isRemove = false; //false - keep, true - delete

    public Message(){
        realmSet$id("");
        realmSet$title("");
        realmSet$content("");
        realmSet$isRead(false);
        realmSet$isRemove(false);
    }

    //get all message excluded removed ones
    public static List<Message> getMessageList(){
        try{
            Realm realm = Realm.getDefaultInstance();
            RealmResults<Message> realmResults = realm.where(Message.class)
                    .equalTo("isRemove", false)
                    .sort("date", Sort.DESCENDING)
                    .findAll();
            if(realmResults.size() > 0)
                return realmResults.subList(0, realmResults.size());
        }catch (Exception e){
            return new ArrayList<>();
        }

        return new ArrayList<>();
    }

    /**
     * Filters on isRead only, not on isRemove, so this count can include messages that
     * getMessageList leaves out. Returns 0 on any exception.
     */
    public static int unreadMessageCount(){
        try (Realm realm = Realm.getDefaultInstance()){
            RealmResults<Message> realmResults = realm.where(Message.class)
                    .equalTo("isRead", false)
                    .findAll();

            return realmResults.size();
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$content() {
        return this.content;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public Date realmGet$date() {
        return this.date;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public boolean realmGet$isRead() {
        return this.isRead;
    }

    @Override
    public void realmSet$isRead(boolean read) {
        this.isRead = read;
    }

    @Override
    public boolean realmGet$isRemove() {
        return this.isRemove;
    }

    @Override
    public void realmSet$isRemove(boolean remove) {
        this.isRemove = remove;
    }
}
