/*
 * Holds one page of Option entries, each pairing an integer code with a text label, together with
 * the page number, page size, total count and a ratio. All of these are set from outside; nothing
 * here computes one from another or checks that they agree.
 */
package freight;

import java.util.ArrayList;

public class PagedResult {
	private ArrayList<Option> items;
	private int pageNumber;
	private int pageSize;
	private double ratio;
	private int totalCount;
	
	public PagedResult(){
		
	}
	
	/**
	 * Presets only the page size; items stay null, and the page number, total count and ratio stay
	 * 0 until they are set.
	 */
	public PagedResult(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public double getRatio() {
		return ratio;
	}
	
	public void setRatio(double ratio) {
		this.ratio = ratio;
	}
	
	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}
	
	public void setItems(ArrayList<Option> items) {
		this.items = items;
	}
	
	public int getPageSize(){
		return pageSize;
	}
	
    public void setTotalCount(int totalCount){
    	this.totalCount = totalCount;
    }

    public int getTotalCount(){
    	return totalCount;
    }
    
    public void setPageNumber(int pageNumber){
    	this.pageNumber = pageNumber;
    }

    public int getPageNumber(){
    	return pageNumber;
    }

    public ArrayList<Option> getItems(){
    	return items;
    }

	/**
	 * Pairs a numeric code with its display label; the no-argument constructor leaves the code at
	 * 0 and the label null.
	 */
	public static class Option{
		private int code;
		private String label;
		
		public Option(){
			
		}
		
		public Option(int code, String label){
			this.code = code;
			this.label = label;
		}
		
		public int getCode() {
			return code;
		}
		
		public void setCode(int code){
			this.code = code;
		}
		
		public void setLabel(String label) {
			this.label = label;
		}
		
		public String getLabel(){
			return label;
		}
	}
}
