package net.telvanor.news.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An Explore section page: a landing page of one section of the old property, plus the teasers
 * paged in below its lists.
 */
public class OldSectionPageModel extends LandingPageModel {
    public static final SerialCreator<OldSectionPageModel> CREATOR = new SerialCreator<>(OldSectionPageModel.class);

    private String domain;
    private final List<FacadeTeaser> moreTeasers = new ArrayList<>();

    public OldSectionPageModel() {
    }

    public OldSectionPageModel(OldSection section, String domain) {
        super(section.getUrl(), section.getTeaserListSize(), section.getDfpAdUnit(),
                section.getGeminiAdUnitAndroid(), section.getAds());
        setTitle(section.getTitle());
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<FacadeTeaser> getMoreTeasers() {
        return moreTeasers;
    }

    public void appendMoreTeasers(List<FacadeTeaser> teasers) {
        moreTeasers.addAll(teasers);
    }

    public void clearTeasers() {
        setTeaserLists(null);
        moreTeasers.clear();
    }

    /** Teasers in the lists plus those paged in: the offset of the next page. */
    public int getTotalNumberOfTeasers() {
        int total = moreTeasers.size();
        if (getTeaserLists() != null) {
            for (FacadeTeaserList list : getTeaserLists()) {
                total += list.getTeasers().size();
            }
        }
        return total;
    }
}
