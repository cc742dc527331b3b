package com.xh.caifupeixun.vo.code.codeinfo;

import com.xh.caifupeixun.vo.code.qiandaocode.QianDaoCodeParams;

/**
 * The code details (codeInfo) that CheckCodeActivity reads: the same reply as QianDaoCodeParams.
 */
public class CodeInfos extends QianDaoCodeParams {
}
