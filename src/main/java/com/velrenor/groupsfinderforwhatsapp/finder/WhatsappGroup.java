/*
 * Value object for one listed group, with a share link derived once at construction.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

public class WhatsappGroup {

    private String title;
    private String invite_url;
    private String id;
    private String share_url;

    public WhatsappGroup(String title, String invite_url,String id,String domain) {
        this.title      = title;
        this.invite_url = invite_url;
        this.id         = id;
        // Built by plain concatenation, so domain "D" and id "7" give "D?share=7"; the domain must
        // carry any separator itself.
        this.share_url  = domain+"?share="+id;
    }

    public String getTitle(){ return title; }

    public String getInvite_url(){ return invite_url; }

    public String getId(){ return id; }

    public String getShare_url() {return share_url;}
}
