-- Tables of the replacement web service (stubs.Service). Dates are DATE, amounts whole rupees.
CREATE TABLE branch (bcode VARCHAR(20) PRIMARY KEY, bname VARCHAR(100) NOT NULL);

-- login accounts; a member's user id is its member code, an agent's its agent code
CREATE TABLE app_user (
  user_id VARCHAR(30) PRIMARY KEY, password VARCHAR(100) NOT NULL, utype VARCHAR(10) NOT NULL,
  bcode VARCHAR(20) NOT NULL, user_type VARCHAR(30) NOT NULL, all_report_branch VARCHAR(5) NOT NULL);

CREATE TABLE grp (gcode VARCHAR(20) PRIMARY KEY, gname VARCHAR(100) NOT NULL);

CREATE TABLE member (
  member_code VARCHAR(20) PRIMARY KEY, name VARCHAR(100) NOT NULL, bcode VARCHAR(20), form_no VARCHAR(30),
  doj DATE, email VARCHAR(100), dob DATE, age VARCHAR(5), sex VARCHAR(10), father VARCHAR(100),
  address VARCHAR(200), pin VARCHAR(10), phone VARCHAR(20), nominee VARCHAR(100), nage VARCHAR(5),
  nrelation VARCHAR(30), reg_amt VARCHAR(20), share_amt VARCHAR(20), bank_name VARCHAR(100),
  bank_account VARCHAR(40), member_type VARCHAR(20), blood_gr VARCHAR(5), pan VARCHAR(20),
  passport_no VARCHAR(30), sponsor VARCHAR(20), note VARCHAR(500) DEFAULT '' NOT NULL, gcode VARCHAR(20));

CREATE TABLE agent (
  agent_code VARCHAR(20) PRIMARY KEY, name VARCHAR(100) NOT NULL, age VARCHAR(5), doj DATE,
  bcode VARCHAR(20), intro_code VARCHAR(20) DEFAULT '' NOT NULL, guardian VARCHAR(100),
  address VARCHAR(200), phone VARCHAR(20));

-- instalment modes: one instalment every step_months months or step_days days, per_year of them a year;
-- per_year 0 = a single payment
CREATE TABLE pay_mode (mode VARCHAR(10) PRIMARY KEY, step_months INT NOT NULL, step_days INT NOT NULL,
  per_year INT NOT NULL);

CREATE TABLE plan (plan_code VARCHAR(20) PRIMARY KEY, name VARCHAR(100) NOT NULL);
-- term in months, rate = yearly simple interest in percent
CREATE TABLE plan_table (ptable VARCHAR(20) PRIMARY KEY, plan_code VARCHAR(20) NOT NULL,
  term INT NOT NULL, rate DECIMAL(6,2) NOT NULL);
CREATE TABLE plan_table_mode (ptable VARCHAR(20) NOT NULL, mode VARCHAR(10) NOT NULL, PRIMARY KEY (ptable, mode));

CREATE TABLE policy (
  policy_no VARCHAR(20) PRIMARY KEY, member_code VARCHAR(20) NOT NULL, agent_code VARCHAR(20),
  bcode VARCHAR(20), policy_date DATE NOT NULL, plan_code VARCHAR(20), ptable VARCHAR(20) NOT NULL,
  mode VARCHAR(10) NOT NULL, term INT NOT NULL, amount BIGINT NOT NULL, reg_amt VARCHAR(20),
  deposit_amount BIGINT, maturity_amount BIGINT, mis_payment VARCHAR(20), pay_type VARCHAR(30),
  user_id VARCHAR(30), form_no VARCHAR(30), account_no VARCHAR(40), chq_date DATE,
  chq_no VARCHAR(40), bank_name VARCHAR(100));

-- one row per instalment received; instalment 1 is the opening ('New')
CREATE TABLE renewal (
  policy_no VARCHAR(20) NOT NULL, inst_no INT NOT NULL, amount BIGINT NOT NULL, due_date DATE,
  ent_date DATE NOT NULL, bcode VARCHAR(20), late_fine BIGINT DEFAULT 0 NOT NULL,
  pay_type VARCHAR(30), chk_no VARCHAR(40), chk_date DATE, bank_name VARCHAR(100),
  remarks VARCHAR(200), sb_account VARCHAR(20), biz_type VARCHAR(10) NOT NULL,
  PRIMARY KEY (policy_no, inst_no));

CREATE TABLE sb_account (account_no VARCHAR(20) PRIMARY KEY, member_code VARCHAR(20) NOT NULL, bcode VARCHAR(20));
-- ttype 'Deposit' or 'Withdrawl'; balance = deposits - withdrawals
CREATE TABLE sb_txn (
  trn_no VARCHAR(20) PRIMARY KEY, account_no VARCHAR(20) NOT NULL, ttype VARCHAR(10) NOT NULL,
  tdate DATE NOT NULL, amount BIGINT NOT NULL, bcode VARCHAR(20), remarks VARCHAR(200),
  pay_type VARCHAR(30), pay_by VARCHAR(30), chq_no VARCHAR(40), chq_date DATE, chq_bank VARCHAR(100),
  chq_branch VARCHAR(100), udate DATE, utime VARCHAR(20), user_bcode VARCHAR(30),
  user_name VARCHAR(100), holder VARCHAR(100));

CREATE TABLE loan_product (name VARCHAR(30) PRIMARY KEY, roi DECIMAL(6,2) NOT NULL,
  min_term INT NOT NULL, max_term INT NOT NULL, mode VARCHAR(10) NOT NULL);
CREATE TABLE loan_scheme (table_no VARCHAR(20) PRIMARY KEY, product VARCHAR(30) NOT NULL);

-- term = number of EMIs, one per mode step from loan_date
CREATE TABLE loan (
  loan_id VARCHAR(20) PRIMARY KEY, bcode VARCHAR(20), member_id VARCHAR(20) NOT NULL,
  policy_no VARCHAR(20), arranger_code VARCHAR(20), applicant_name VARCHAR(100), loan_date DATE NOT NULL,
  form_no VARCHAR(30), address VARCHAR(200), state VARCHAR(50), pin VARCHAR(10), phone VARCHAR(20),
  amount BIGINT NOT NULL, roi DECIMAL(6,2) NOT NULL, emi BIGINT NOT NULL, scheme_id VARCHAR(20),
  table_id VARCHAR(20), term INT NOT NULL, mode VARCHAR(10) NOT NULL, loan_type VARCHAR(20),
  dob VARCHAR(20), age VARCHAR(5), sex VARCHAR(10), account_no VARCHAR(20), guardian VARCHAR(100),
  address1 VARCHAR(200), phone1 VARCHAR(20), cheque_date DATE, ac_no VARCHAR(20),
  bank_name VARCHAR(100), user_id VARCHAR(30), user_bcode VARCHAR(20),
  landmark VARCHAR(100) DEFAULT '' NOT NULL, advance BIGINT DEFAULT 0 NOT NULL);

-- EMI schedule; an EMI is paid when pay_date is set
CREATE TABLE emi (
  loan_id VARCHAR(20) NOT NULL, emi_no INT NOT NULL, due_date DATE NOT NULL, emi_amount BIGINT NOT NULL,
  paid_amt BIGINT DEFAULT 0 NOT NULL, late_fine BIGINT DEFAULT 0 NOT NULL, pay_date DATE,
  collector VARCHAR(30), bcode VARCHAR(20), bulk_mr_no VARCHAR(20), pay_by VARCHAR(30),
  saving_ac VARCHAR(20), PRIMARY KEY (loan_id, emi_no));

CREATE TABLE maturity_payment (policy_no VARCHAR(20) NOT NULL, bcode VARCHAR(20) NOT NULL,
  net_pay BIGINT NOT NULL, payment_date DATE NOT NULL, pay_by VARCHAR(30), collected_by VARCHAR(30));

-- vmonth_start orders the months
CREATE TABLE voucher (agent_code VARCHAR(20) NOT NULL, vmonth VARCHAR(10) NOT NULL, vmonth_start DATE NOT NULL,
  total_amount BIGINT NOT NULL, total_comm BIGINT NOT NULL, s_charge BIGINT NOT NULL, tds BIGINT NOT NULL,
  net_pay BIGINT NOT NULL, PRIMARY KEY (agent_code, vmonth));

CREATE TABLE activity (id BIGINT AUTO_INCREMENT PRIMARY KEY, user_id VARCHAR(30), bcode VARCHAR(20),
  act_date DATE NOT NULL, act_time VARCHAR(10), section VARCHAR(30), code VARCHAR(30), action VARCHAR(20));
