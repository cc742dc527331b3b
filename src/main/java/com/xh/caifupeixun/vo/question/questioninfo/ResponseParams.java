/*
 * Carries two independent lists, problems and answers, each stored by reference and returned as
 * is, so later changes to a list show up here.
 */
package com.xh.caifupeixun.vo.question.questioninfo;

import java.util.List;

public class ResponseParams {

	/**
	 * Both lists start null, so callers must check before iterating.
	 */
	private List<ProBlemList> problemList;
	private List<ProBlemAnwersList> problemAnwersList;
	

	public List<ProBlemList> getProblemList() {
		return problemList;
	}

	public void setProblemList(List<ProBlemList> problemList) {
		this.problemList = problemList;
	}

	public List<ProBlemAnwersList> getProblemAnwersList() {
		return problemAnwersList;
	}

	public void setProblemAnwersList(List<ProBlemAnwersList> problemAnwersList) {
		this.problemAnwersList = problemAnwersList;
	}

}
