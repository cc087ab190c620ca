/*
 * Root object for an XML page-layout document read with XStream: the class maps to the root
 * element, and each field maps to a named child element, either one element to one bar object or a
 * run of repeated elements to a list. Which list an item lands in depends only on its element
 * name, so several lists share the RecommendBar type but are filled from different elements. The
 * annotations take effect only once XStream has processed them for this class.
 */
package com.ixtalor.qingkcloud.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.io.Serializable;
import java.util.List;

/**
 * Maps this class to the XML element named root, so a document whose top element is root is read
 * into a BaseBean.
 */
@XStreamAlias("root")
public class BaseBean implements Serializable {
     
	/**
	 * 序 列 化
	 */
	private static final long serialVersionUID = 1L;

    /**
     * Implicit collection: each adBar child of root is added to this list directly, with no
     * wrapping element, so three adBar elements become a three-item list in document order.
     */
    @XStreamImplicit(itemFieldName="adBar")
    private List<ADBar> adBarList;
    @XStreamImplicit(itemFieldName="announcementBar")
    private List<AnnouncementBar> announcementBarList; 
    @XStreamImplicit(itemFieldName="layoutBar")
    private List<LayoutBar> layoutBarList;
    /**
     * Holds ADBar items too, but only from singleAdBar elements, so these never mix with
     * adBarList.
     */
    @XStreamImplicit(itemFieldName="singleAdBar")
    private List<ADBar> singleAdBarList;
    /**
     * Single-object mapping: one stationSearch element fills this field.
     */
    @XStreamAlias("stationSearch")
    private SearchBar stationSearch;
    /**
     * The hotspotbar, navrecombar, qingkhaorecomend, civilizationactivityrecommend,
     * recommendcontent and shujuzhanshirecommend elements all hold RecommendBar items and are told
     * apart only by element name.
     */
    @XStreamImplicit(itemFieldName="hotspotbar")
    private List<RecommendBar>  hotspotbarList;
    @XStreamImplicit(itemFieldName="navrecombar")
    private List<RecommendBar> navrecombarList;
	@XStreamAlias("titleBar")
    private TitleBar titleBar;
	@XStreamImplicit(itemFieldName="gridPagingBar")
    private List<GridPagingBarBean> gridPagingBarList;
	/**
	 * Element names are matched case-sensitively, so only the all-lowercase circlerecommendcontent
	 * fills this single RecommendBar.
	 */
	@XStreamAlias("circlerecommendcontent")
	private RecommendBar circleRecommendContent;
	/**
	 * Has a getter but no setter; XStream writes fields directly, so the list is still filled
	 * during parsing.
	 */
	@XStreamImplicit(itemFieldName="qingkhaorecomend")
	private List<RecommendBar> qingkhaoRecomend;
	@XStreamImplicit(itemFieldName="civilizationactivityrecommend")
	private List<RecommendBar> civilizationaRecommend;
	@XStreamAlias("linkagebar")
	private LinkageBar linkageBar;
	@XStreamImplicit(itemFieldName="recommendcontent")
	private List<RecommendBar> recommendList;
	@XStreamImplicit(itemFieldName="shujuzhanshirecommend")
	private List<RecommendBar> shujuzhanshiRecommend;
	/**
	 * The bottomnavbar element fills recomNavBar; the Java name differs from the element name, so
	 * trace the XML by the element name.
	 */
	@XStreamAlias("bottomnavbar")
	private RecomNavBar recomNavBar;

	@XStreamAlias("themeBar")
	private ThemeBar themeBar;
	@XStreamAlias("topnavbar")
	private TopNavBar topnavbar;

	public RecomNavBar getRecomNavBar() {
		return recomNavBar;
	}

	public void setRecomNavBar(RecomNavBar recomNavBar) {
		this.recomNavBar = recomNavBar;
	}

	public LinkageBar getLinkageBar() {
		return linkageBar;
	}

	public void setLinkageBar(LinkageBar linkageBar) {
		this.linkageBar = linkageBar;
	}

	public List<RecommendBar> getQingkhaoRecomend() {
		return qingkhaoRecomend;
	}

	public List<RecommendBar> getShujuzhanshiRecommend() {
		return shujuzhanshiRecommend;
	}

	public void setShujuzhanshiRecommend(List<RecommendBar> shujuzhanshiRecommend) {
		this.shujuzhanshiRecommend = shujuzhanshiRecommend;
	}

	public TopNavBar getTopnavbar() {
		return topnavbar;
	}

	public void setTopnavbar(TopNavBar topnavbar) {
		this.topnavbar = topnavbar;
	}

	public List<RecommendBar> getCivilizationaRecommend() {
		return civilizationaRecommend;
	}

	public List<RecommendBar> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<RecommendBar> recommendList) {
		this.recommendList = recommendList;
	}

	public ThemeBar getThemeBar() {
		return themeBar;
	}

	public void setThemeBar(ThemeBar themeBar) {
		this.themeBar = themeBar;
	}

	public TitleBar getTitleBar() {
		return titleBar;
	}

	public void setTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<ADBar> getAdBarList() {
		return adBarList;
	}
	public void setAdBarList(List<ADBar> adBarList) {
		this.adBarList = adBarList;
	}
	public List<AnnouncementBar> getAnnouncementBarList() {
		return announcementBarList;
	}
	public void setAnnouncementBarList(List<AnnouncementBar> announcementBarList) {
		this.announcementBarList = announcementBarList;
	}
	public List<LayoutBar> getLayoutBarList() {
		return layoutBarList;
	}
	public void setLayoutBarList(List<LayoutBar> layoutBarList) {
		this.layoutBarList = layoutBarList;
	}
	public List<ADBar> getSingleAdBarList() {
		return singleAdBarList;
	}
	public void setSingleAdBarList(List<ADBar> singleAdBarList) {
		this.singleAdBarList = singleAdBarList;
	}
	public SearchBar getStationSearch() {
		return stationSearch;
	}
	public void setStationSearch(SearchBar stationSearch) {
		this.stationSearch = stationSearch;
	}
	public List<RecommendBar> getHotspotbarList()
	{
		return hotspotbarList;
	}

	public void setHotspotbarList(List<RecommendBar> hotspotbarList)
	{
		this.hotspotbarList = hotspotbarList;
	}

	public List<RecommendBar> getNavrecombarList() {
		return navrecombarList;
	}

	public void setNavrecombarList(List<RecommendBar> navrecombarList) {
		this.navrecombarList = navrecombarList;
	}

	public List<GridPagingBarBean> getGridPagingBarList() {
		return gridPagingBarList;
	}

	public void setGridPagingBarList(List<GridPagingBarBean> gridPagingBarList) {
		this.gridPagingBarList = gridPagingBarList;
	}

	public RecommendBar getCircleRecommendContent() {
		return circleRecommendContent;
	}

	public void setCircleRecommendContent(RecommendBar circleRecommendContent) {
		this.circleRecommendContent = circleRecommendContent;
	}
}
